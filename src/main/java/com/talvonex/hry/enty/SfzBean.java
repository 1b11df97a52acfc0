package com.talvonex.hry.enty;

/**
 * ID number check: data.data is "1" when the number is valid, else msg says why.
 */
public class SfzBean extends MsgBean {

    /**
     * data : {"data":"1"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The string "1" means the number is valid. Any other value, or null, means msg explains
         * why.
         */
        private String data;

        public String getData() {
            return data;
        }
    }
}
