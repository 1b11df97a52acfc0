/*
 * Maps the business-entity record as flat strings under data: type, name, number, an address split
 * into parts, scope, a validity range and one picture. There are no setters, so the record does
 * not change once it is read.
 */
package com.talvonex.hry.enty;

/**
 * Business-entity data already filed for the shop application.
 */
public class ApplyStoreOldZTXXBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shop_type;
        private String shop_name;
        /**
         * Key matching is case-sensitive, so shop_NO must keep its upper-case NO.
         */
        private String shop_NO;
        /**
         * The address arrives as four region fields plus address_info, each a separate string;
         * nothing here joins them.
         */
        private String shop_province;
        private String shop_city;
        private String shop_county;
        private String shop_county_two;
        private String address_info;
        private String shop_scope;
        /**
         * The dates stay as the reply's text and are not parsed here.
         */
        private String begin_date;
        private String end_date;
        /**
         * The picture comes as a pair, shop_pic beside shop_pic_url.
         */
        private String shop_pic;
        private String shop_pic_url;

        public String getShop_type() {
            return shop_type;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_NO() {
            return shop_NO;
        }

        public String getShop_province() {
            return shop_province;
        }

        public String getShop_city() {
            return shop_city;
        }

        public String getShop_county() {
            return shop_county;
        }

        public String getShop_county_two() {
            return shop_county_two;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getShop_scope() {
            return shop_scope;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getShop_pic() {
            return shop_pic;
        }

        public String getShop_pic_url() {
            return shop_pic_url;
        }
    }
}
