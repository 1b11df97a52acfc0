/*
 * Holds one tab of member goods as a list of rows, all read-only except the cart count. Prices,
 * label and sales are kept as strings, while cart_num is an int that the caller can update in
 * place.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Member goods of one tab; cart_num is kept up to date on the row after adding to the cart.
 */
public class MoFangGoodsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title_id;
        private String goods_img;
        private String title;
        private String label;
        private String goods_sales;
        private String price;
        private String price_vip;
        /**
         * Because it is an int, it reads 0 when never filled and can be stepped without parsing: 2
         * becomes 3 with setCart_num(3).
         */
        private int cart_num;

        public String getTitle_id() {
            return title_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_vip() {
            return price_vip;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }
    }
}
