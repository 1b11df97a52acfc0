package com.talvonex.hry.enty;

/**
 * Member goods order created; data.orderId is the new order.
 */
public class MFCreateOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, so a numeric id in the reply still reads in.
         */
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
