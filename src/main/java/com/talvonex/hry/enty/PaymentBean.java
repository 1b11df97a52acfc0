package com.talvonex.hry.enty;

/**
 * Agency order created by createorder; its values go on to PaymentActivity as string extras.
 */
public class PaymentBean {

    /**
     * data : {"orderId":"..","agentname":"..","jie_money":"..","shi":".."}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All four values are Strings, so they pass to PaymentActivity as string extras without
     * conversion.
     */
    public static class DataBean {
        private String orderId;
        private String agentname;
        private String jie_money;
        private String shi;

        public String getOrderId() {
            return orderId;
        }

        public String getAgentname() {
            return agentname;
        }

        public String getJie_money() {
            return jie_money;
        }

        public String getShi() {
            return shi;
        }
    }
}
