package com.talvonex.hry.MyTaoHua.model;

/**
 * Taohua order created: {"success":"1","msg":"..","data":{"oid":".."}}; createOrder hands on only
 * the DataBean, whose oid is the new order.
 */
public class CreateOrderSucceedBean {

    public static class DataBean {
        /**
         * This oid is the one getOrderPayInfo takes to fetch the order for paying.
         */
        private String oid;

        public String getOid() {
            return oid;
        }
    }
}
