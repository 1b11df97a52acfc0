/*
 * Carries a store record response: msg and success text plus a DataBean of twenty-eight string
 * fields for contact, address, category, picture and status values. Every value is a String,
 * numeric ids included, so callers must parse before doing arithmetic or numeric comparison. Any
 * field never set stays null. The class only stores and returns values; it does no validation,
 * defaulting or cross-field checks.
 */
package com.talvonex.hry.enty;

public class ApplyStoreOldJBXXBean {

    /**
     * msg : 获取成功
     * success : true
     */

    private DataBean data;
    /**
     * msg and success are both text, so a check for the sample value true must compare the string
     * "true" with equals.
     */
    private String msg;
    private String success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Flat holder with no nested objects, so once getData() is non-null, every value comes from a
     * single getter call.
     */
    public static class DataBean {
        /**
         * address_info : 234
         * contact_email : 234
         * contact_name : 234
         * contact_tel : 1231
         * momo : 2341234
         * read_status : 3
         * shop_city : 上海
         * shop_class : 3C数码
         * shop_class_big : 公共服务
         * shop_class_big_id : 3
         * shop_class_id : 1
         * shop_class_small : 餐饮-美团
         * shop_class_small_id : 6
         * shop_county : 普陀区
         * shop_county_two : 1综合市场
         * shop_name : 品牌名1234
         * shop_pic1 : 201706190940221098852.jpg
         * shop_pic2 : 201706190939109049372.jpg
         * shop_pic3 : 201706190939434424228.jpg
         * shop_pic4 :
         * shop_pic4_url :
         * shop_province : 上海市
         * shop_tel : 23412
         * status : 1
         * url : 1234
         */

        private String address_info;
        private String contact_email;
        private String contact_name;
        private String contact_tel;
        private String momo;
        /**
         * read_status and status are separate strings. Nothing here links them or limits their
         * values; the sample shows 3 and 1.
         */
        private String read_status;
        private String shop_city;
        /**
         * The big, plain and small category tiers each have a name and an id. Each field is set on
         * its own, so changing an id never updates its name, or the reverse.
         */
        private String shop_class;
        private String shop_class_big;
        /**
         * Ids are text. Compare with "3".equals(id), or parse with Integer.parseInt, which throws
         * NumberFormatException on an empty or non-numeric value.
         */
        private String shop_class_big_id;
        private String shop_class_id;
        private String shop_class_small;
        private String shop_class_small_id;
        /**
         * shop_county and shop_county_two are independent strings; neither is derived from the
         * other.
         */
        private String shop_county;
        private String shop_county_two;
        private String shop_name;
        /**
         * Each picture slot has a name field and a matching _url field, and nothing here builds
         * one from the other. The sample shows slot 4 empty, so both an empty string and null must
         * be handled before use.
         */
        private String shop_pic1;
        private String shop_pic1_url;
        private String shop_pic2;
        private String shop_pic2_url;
        private String shop_pic3;
        private String shop_pic3_url;
        private String shop_pic4;
        private String shop_pic4_url;
        /**
         * shop_province, shop_city and shop_county are stored separately, with no check that they
         * agree.
         */
        private String shop_province;
        private String shop_tel;
        private String status;
        private String url;

        public String getAddress_info() {
            return address_info;
        }

        public void setAddress_info(String address_info) {
            this.address_info = address_info;
        }

        public String getContact_email() {
            return contact_email;
        }

        public void setContact_email(String contact_email) {
            this.contact_email = contact_email;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_tel() {
            return contact_tel;
        }

        public void setContact_tel(String contact_tel) {
            this.contact_tel = contact_tel;
        }

        public String getMomo() {
            return momo;
        }

        public void setMomo(String momo) {
            this.momo = momo;
        }

        public String getRead_status() {
            return read_status;
        }

        public void setRead_status(String read_status) {
            this.read_status = read_status;
        }

        public String getShop_city() {
            return shop_city;
        }

        public void setShop_city(String shop_city) {
            this.shop_city = shop_city;
        }

        public String getShop_class() {
            return shop_class;
        }

        public void setShop_class(String shop_class) {
            this.shop_class = shop_class;
        }

        public String getShop_class_big() {
            return shop_class_big;
        }

        public void setShop_class_big(String shop_class_big) {
            this.shop_class_big = shop_class_big;
        }

        public String getShop_class_big_id() {
            return shop_class_big_id;
        }

        public void setShop_class_big_id(String shop_class_big_id) {
            this.shop_class_big_id = shop_class_big_id;
        }

        public String getShop_class_id() {
            return shop_class_id;
        }

        public void setShop_class_id(String shop_class_id) {
            this.shop_class_id = shop_class_id;
        }

        public String getShop_class_small() {
            return shop_class_small;
        }

        public void setShop_class_small(String shop_class_small) {
            this.shop_class_small = shop_class_small;
        }

        public String getShop_class_small_id() {
            return shop_class_small_id;
        }

        public void setShop_class_small_id(String shop_class_small_id) {
            this.shop_class_small_id = shop_class_small_id;
        }

        public String getShop_county() {
            return shop_county;
        }

        public void setShop_county(String shop_county) {
            this.shop_county = shop_county;
        }

        public String getShop_county_two() {
            return shop_county_two;
        }

        public void setShop_county_two(String shop_county_two) {
            this.shop_county_two = shop_county_two;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_pic1() {
            return shop_pic1;
        }

        public void setShop_pic1(String shop_pic1) {
            this.shop_pic1 = shop_pic1;
        }

        public String getShop_pic1_url() {
            return shop_pic1_url;
        }

        public void setShop_pic1_url(String shop_pic1_url) {
            this.shop_pic1_url = shop_pic1_url;
        }

        public String getShop_pic2() {
            return shop_pic2;
        }

        public void setShop_pic2(String shop_pic2) {
            this.shop_pic2 = shop_pic2;
        }

        public String getShop_pic2_url() {
            return shop_pic2_url;
        }

        public void setShop_pic2_url(String shop_pic2_url) {
            this.shop_pic2_url = shop_pic2_url;
        }

        public String getShop_pic3() {
            return shop_pic3;
        }

        public void setShop_pic3(String shop_pic3) {
            this.shop_pic3 = shop_pic3;
        }

        public String getShop_pic3_url() {
            return shop_pic3_url;
        }

        public void setShop_pic3_url(String shop_pic3_url) {
            this.shop_pic3_url = shop_pic3_url;
        }

        public String getShop_pic4() {
            return shop_pic4;
        }

        public void setShop_pic4(String shop_pic4) {
            this.shop_pic4 = shop_pic4;
        }

        public String getShop_pic4_url() {
            return shop_pic4_url;
        }

        public void setShop_pic4_url(String shop_pic4_url) {
            this.shop_pic4_url = shop_pic4_url;
        }

        public String getShop_province() {
            return shop_province;
        }

        public void setShop_province(String shop_province) {
            this.shop_province = shop_province;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
