/*
 * Maps the shop application state reply, whose only payload is one status string under data.
 */
package com.talvonex.hry.enty;

/**
 * Shop application state, data.status "1" to "6".
 */
public class ApplyStoreIsStatusBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
