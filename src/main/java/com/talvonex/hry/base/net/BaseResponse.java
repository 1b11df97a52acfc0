package com.talvonex.hry.base.net;

/**
 * The server's reply envelope: success is "1" or "0", msg the message, data the payload.
 */
public class BaseResponse<T> {

    /**
     * Kept as text, because StatusFunc matches "1" exactly. Null, "0" or any other value is a
     * failure.
     */
    private String success;
    private String msg;
    private T data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
