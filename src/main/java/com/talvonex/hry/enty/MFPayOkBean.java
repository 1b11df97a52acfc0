package com.talvonex.hry.enty;

/**
 * Paid order; data.payment is the amount paid.
 */
public class MFPayOkBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, so the amount keeps the server's formatting, such as two decimals.
         */
        private String payment;

        public String getPayment() {
            return payment;
        }
    }
}
