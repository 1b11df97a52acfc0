/*
 * Parsed shop card. data carries the name, address, shop_two, the stored picture and its address,
 * and the coordinates, all as strings. lat and lng must be parsed before any map or distance use,
 * and fields absent from the reply read as null.
 */
package com.talvonex.hry.MyShopping.bean;

/**
 * The shop card as saved: shop_pic is the stored picture, shop_pic_url its address.
 */
public class MyShoppingCardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shop_name;
        private String address;
        private String shop_two;
        private String shop_pic;
        private String shop_pic_url;
        private String lat;
        private String lng;

        public String getShop_name() {
            return shop_name;
        }

        public String getAddress() {
            return address;
        }

        public String getShop_two() {
            return shop_two;
        }

        public String getShop_pic() {
            return shop_pic;
        }

        public String getShop_pic_url() {
            return shop_pic_url;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
