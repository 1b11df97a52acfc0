package com.talvonex.hry.event;

/**
 * The WeChat payment result; the code is BaseResp.errCode (0 is paid).
 */
public class WXPayEvent {

    /**
     * errCode as received: 0 is paid, and any other value is not.
     */
    private final int respCode;

    public WXPayEvent(int respCode) {
        this.respCode = respCode;
    }

    public int getRespCode() {
        return respCode;
    }
}
