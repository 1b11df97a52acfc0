package com.talvonex.hry.enty;

/**
 * The reply envelope every call shares: success is the string "1" when it went through ("0" or
 * "2" otherwise) and msg is the text to show. Beans that also carry data extend it.
 */
public class MsgBean {

    /**
     * msg : 操作成功
     * success : 1
     */

    private String msg;
    /**
     * A String, so test it with "1".equals(getSuccess()), which is also false for null.
     */
    private String success;

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
