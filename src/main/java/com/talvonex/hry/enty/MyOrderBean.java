/*
 * Holds one tab of member goods orders as a flat list. Each row mixes order, shop, goods and
 * payment values, and the recipient's details sit in one nested object. Every value is read-only
 * and held as a string, including the counts, sums and ids.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Member goods orders of one tab. is_pay "0" unpaid, "1" to ship, "2" shipped, "3" received;
 * end_uid "0" means bought for oneself.
 */
public class MyOrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String oid;
        private String type;
        /**
         * Compared as text, so the state checks use equals on "0" to "3"; an unknown value matches
         * none of them.
         */
        private String is_pay;
        private String pay_str;
        private String shop_name;
        /**
         * count, sum, price, num and payment are all strings, so any calculation or comparison
         * parses them first.
         */
        private String count;
        private String sum;
        private String img;
        private String title;
        private String price;
        private String num;
        private String end_discount;
        private String payment;
        /**
         * When this equals "0" the recipient is the buyer; otherwise end_uid_arr carries the
         * recipient's phone and name.
         */
        private String end_uid;
        private String mf_type;
        /**
         * A nested object rather than a string, so it can be null even when end_uid is set;
         * reading its fields needs a null check.
         */
        private EndUidArrBean end_uid_arr;
        /**
         * Ids are kept as strings and passed on as given, so values with leading zeros keep them.
         */
        private String aid;
        private String cartid;
        private String title_id;

        public String getOid() {
            return oid;
        }

        public String getType() {
            return type;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public String getPay_str() {
            return pay_str;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getCount() {
            return count;
        }

        public String getSum() {
            return sum;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getEnd_discount() {
            return end_discount;
        }

        public String getPayment() {
            return payment;
        }

        public String getEnd_uid() {
            return end_uid;
        }

        public String getMf_type() {
            return mf_type;
        }

        public EndUidArrBean getEnd_uid_arr() {
            return end_uid_arr;
        }

        public String getAid() {
            return aid;
        }

        public String getCartid() {
            return cartid;
        }

        public String getTitle_id() {
            return title_id;
        }

        public static class EndUidArrBean {
            private String end_phone;
            private String end_name_str;

            public String getEnd_phone() {
                return end_phone;
            }

            public String getEnd_name_str() {
                return end_name_str;
            }
        }
    }
}
