/*
 * Maps the member goods detail: the banner and detail image lists, title, label, two prices as
 * strings, the cart count as an int, and the is_sqdl flag.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Member goods detail; success "0" means the goods can not be shown and msg says why.
 */
public class MFGoodsDetailsBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> banner_imgs;
        private String detail_label;
        /**
         * Prices stay strings, so "9.90" keeps its trailing zero instead of becoming 9.9.
         */
        private String price;
        private String price_vip;
        private String title;
        /**
         * cart_num is the only int here and the only field with a setter; it reads 0 when the
         * reply leaves it out and can be changed in place after reading.
         */
        private int cart_num;
        private String is_sqdl;
        private List<String> detail_imgs;

        public List<String> getBanner_imgs() {
            return banner_imgs;
        }

        public String getDetail_label() {
            return detail_label;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_vip() {
            return price_vip;
        }

        public String getTitle() {
            return title;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public String getIs_sqdl() {
            return is_sqdl;
        }

        public List<String> getDetail_imgs() {
            return detail_imgs;
        }
    }
}
