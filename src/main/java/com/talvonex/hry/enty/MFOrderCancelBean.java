package com.talvonex.hry.enty;

/**
 * Cancel reply of status_order; only its msg is shown.
 */
public class MFOrderCancelBean extends MsgBean {
}
