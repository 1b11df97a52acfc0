package com.talvonex.hry.enty;

/**
 * Logistics reply of status_order; only its msg is shown.
 */
public class MFOrderWuLiuBean extends MsgBean {
}
