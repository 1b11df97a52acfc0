package com.talvonex.hry.enty;

/**
 * Add-to-cart reply; only its msg is shown.
 */
public class MoFangAddCartBean extends MsgBean {
}
