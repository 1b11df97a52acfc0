package com.talvonex.hry.enty;

/**
 * Reply of the member look-up by phone (is_ref): the member's name.
 */
public class MoFangCartNameBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds only the name; success and msg come from MsgBean.
     */
    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
