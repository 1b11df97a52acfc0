/*
 * Maps one order's detail: goods grouped by shop; oid with the payment fields fk_str, fk_time and
 * fk_type; person, tel and address; the end user's id, nickname and phone; and the amounts
 * order_money, end_discount, kdfy, rucommission, rudjq and payment. Every value except goods is a
 * plain string.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Order detail; amounts are two-decimal strings, "0.00" rows are hidden. fk_type is "yue",
 * "alipay" or "wechat_app".
 */
public class MFOrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each element is one shop group; GoodsBeanX declares nothing of its own, so its fields
         * change whenever the submit-order shop group type changes.
         */
        private List<GoodsBeanX> goods;
        private String oid;
        private String fk_str;
        private String fk_time;
        private String fk_type;
        private String person;
        private String tel;
        private String address;
        private String order_money;
        private String end_uid;
        private String end_user_nickname;
        private String end_user_phone;
        /**
         * Amounts stay strings so the two-decimal text is kept: "12.50" read into a double would
         * print as 12.5, and "0.00" as 0.0.
         */
        private String end_discount;
        private String kdfy;
        private String rucommission;
        private String rudjq;
        private String payment;

        public List<GoodsBeanX> getGoods() {
            return goods;
        }

        public String getOid() {
            return oid;
        }

        public String getFk_str() {
            return fk_str;
        }

        public String getFk_time() {
            return fk_time;
        }

        public String getFk_type() {
            return fk_type;
        }

        public String getPerson() {
            return person;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getEnd_uid() {
            return end_uid;
        }

        public String getEnd_user_nickname() {
            return end_user_nickname;
        }

        public String getEnd_user_phone() {
            return end_user_phone;
        }

        public String getEnd_discount() {
            return end_discount;
        }

        public String getKdfy() {
            return kdfy;
        }

        public String getRucommission() {
            return rucommission;
        }

        public String getRudjq() {
            return rudjq;
        }

        public String getPayment() {
            return payment;
        }

        /**
         * One shop's goods of the order, shaped as the submit-order list's shop group (ExpOrderDetailAdapter shows
         * them as that list does).
         */
        public static class GoodsBeanX extends MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean {
        }
    }
}
