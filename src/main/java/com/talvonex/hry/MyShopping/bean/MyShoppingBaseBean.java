/*
 * Parsed hub reply. data holds the shop id, name and commission, plus a nested order_data block
 * with a click count, an order count and two money figures. Every value is kept as the raw string,
 * so any arithmetic or formatting is left to the caller.
 */
package com.talvonex.hry.MyShopping.bean;

/**
 * The shop owner's hub: shop, balance and the day's order figures.
 */
public class MyShoppingBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shop_id;
        private String commission;
        private String shop_name;
        /**
         * A separate nested object, so callers must check both data and order_data for null before
         * reading a figure.
         */
        private OrderDataBean order_data;

        public String getShop_id() {
            return shop_id;
        }

        public String getCommission() {
            return commission;
        }

        public String getShop_name() {
            return shop_name;
        }

        public OrderDataBean getOrder_data() {
            return order_data;
        }

        public static class OrderDataBean {
            private String click_num;
            private String fk_order;
            private String fk_yg_money;
            private String js_yg_money;

            public String getClick_num() {
                return click_num;
            }

            public String getFk_order() {
                return fk_order;
            }

            public String getFk_yg_money() {
                return fk_yg_money;
            }

            public String getJs_yg_money() {
                return js_yg_money;
            }
        }
    }
}
