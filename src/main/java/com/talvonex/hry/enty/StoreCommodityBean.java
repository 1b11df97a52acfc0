/*
 * Holds the shop's products for one state tab, one row per product. Price, stock and every status
 * are strings read through getters, so counts and comparisons need parsing or equals checks.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Products of the shop for one state tab.
 */
public class StoreCommodityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String shop_id;
        private String id;
        private String title;
        private String img;
        private String price;
        /**
         * Stock arrives as text, so checking for none means parsing it, e.g. "0" parses to 0.
         */
        private String stock;
        /**
         * status is the code and status_str the text to show beside it; the two come in separately
         * and nothing here keeps them in step.
         */
        private String status;
        private String status_str;
        /**
         * These three per-action status strings are read separately from status, one for each
         * action a row can offer.
         */
        private String sc_status;
        private String bj_status;
        private String xj_status;

        public String getShop_id() {
            return shop_id;
        }

        public String getId() {
            return id;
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

        public String getStock() {
            return stock;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getSc_status() {
            return sc_status;
        }

        public String getBj_status() {
            return bj_status;
        }

        public String getXj_status() {
            return xj_status;
        }
    }
}
