/*
 * Maps the pre-audit summary into one flat DataBean: the type and msg pair, the is_update flag,
 * and every section of the application as strings, namely contact details, shop name, phone,
 * jy_type, address and three shop pictures, then the business entity and the owner's identity.
 * Nothing is nested below data, so each value is one getter away.
 */
package com.talvonex.hry.enty;

/**
 * Summary of the whole shop application before it goes to audit. data.type is "0", "1" or "2"
 * and data.msg is its own text.
 */
public class ApplyStoreXXZHBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        /**
         * This msg belongs to data and is read with getData().getMsg(); it is separate from any
         * msg on the reply object itself.
         */
        private String msg;
        /**
         * is_update is kept as the raw string of the reply, and this class gives it no meaning.
         */
        private String is_update;
        private String contact_name;
        private String contact_tel;
        private String contact_email;
        private String shop_name;
        private String shop_tel;
        private String jy_type;
        private String address;
        /**
         * The pictures here are single strings with no _url partner, unlike the two filed-data
         * beans, which pair manager_picN and shop_pic with a _url field.
         */
        private String shop_pic1;
        private String shop_pic2;
        private String shop_pic3;
        private String shop_type;
        private String qy_name;
        private String zc_address;
        private String shop_scope;
        private String shop_NO;
        /**
         * Each validity range is one string here, shop_date and manager_date, where the filed-data
         * beans keep begin_date and end_date apart; no splitting or parsing happens in this class.
         */
        private String shop_date;
        private String shop_pic;
        private String manager_name;
        private String manager_type;
        private String manager_NO;
        private String manager_date;
        private String manager_pic1;
        private String manager_pic2;
        private String manager_pic3;

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getIs_update() {
            return is_update;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_tel() {
            return contact_tel;
        }

        public String getContact_email() {
            return contact_email;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public String getJy_type() {
            return jy_type;
        }

        public String getAddress() {
            return address;
        }

        public String getShop_pic1() {
            return shop_pic1;
        }

        public String getShop_pic2() {
            return shop_pic2;
        }

        public String getShop_pic3() {
            return shop_pic3;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getQy_name() {
            return qy_name;
        }

        public String getZc_address() {
            return zc_address;
        }

        public String getShop_scope() {
            return shop_scope;
        }

        public String getShop_NO() {
            return shop_NO;
        }

        public String getShop_date() {
            return shop_date;
        }

        public String getShop_pic() {
            return shop_pic;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getManager_type() {
            return manager_type;
        }

        public String getManager_NO() {
            return manager_NO;
        }

        public String getManager_date() {
            return manager_date;
        }

        public String getManager_pic1() {
            return manager_pic1;
        }

        public String getManager_pic2() {
            return manager_pic2;
        }

        public String getManager_pic3() {
            return manager_pic3;
        }
    }
}
