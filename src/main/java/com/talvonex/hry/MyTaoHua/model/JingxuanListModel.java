package com.talvonex.hry.MyTaoHua.model;

import java.util.List;

/**
 * A page of Taohua goods, of one shop or nearby; 20 or more goods mean another page follows.
 */
public class JingxuanListModel {

    private String shop_id;
    private String shop_name;
    /**
     * A page with fewer than 20 entries is the last page.
     */
    private List<ShopGoodsArrBean> shop_goods_arr;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<ShopGoodsArrBean> getShop_goods_arr() {
        return shop_goods_arr;
    }

    /**
     * A goods of the list (goods_id, title, img, price), or for nearby shops a shop (img its
     * logo, address, distance from the fix sent).
     */
    public static class ShopGoodsArrBean {
        /**
         * For nearby shops the row fills shop_id, shop_name, img, address and distance, and
         * goods_id is for goods.
         */
        private String shop_id;
        private String shop_name;
        private String goods_id;
        private String title;
        private String img;
        private String price;
        private String address;
        /**
         * distance is shown exactly as sent, with the server's unit.
         */
        private String distance;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }
    }
}
