/*
 * Holds the parsed income-proof reply as a three-level tree. data carries the total and a list of
 * groups, and each group carries its amount and a list of order rows with payment, date, titles
 * and oid. All values stay the strings as given, with nothing converted or checked, and any field
 * absent from the reply reads back as null.
 */
package com.talvonex.hry.MyShopping.bean;

import java.util.List;

/**
 * Income proof between two dates: the total and, per group, the amount and its orders.
 */
public class MyIncomProofBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_sum;
        /**
         * A plain field left unset by the reply stays null, so callers check it before iterating.
         */
        private List<OrderArrBean> order_arr;

        public String getOrder_sum() {
            return order_sum;
        }

        public List<OrderArrBean> getOrder_arr() {
            return order_arr;
        }

        public static class OrderArrBean {
            private String ben_money;
            private List<ArrBean> arr;

            public String getBen_money() {
                return ben_money;
            }

            public List<ArrBean> getArr() {
                return arr;
            }

            public static class ArrBean {
                private String payment;
                private String payment_date;
                private String titles;
                private String oid;

                public String getPayment() {
                    return payment;
                }

                public String getPayment_date() {
                    return payment_date;
                }

                public String getTitles() {
                    return titles;
                }

                public String getOid() {
                    return oid;
                }
            }
        }
    }
}
