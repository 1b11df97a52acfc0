package com.talvonex.hry.enty;

/**
 * Confirm-receipt reply of status_order; only its msg is shown.
 */
public class MFOrderShouHuoBean extends MsgBean {
}
