package com.talvonex.hry.enty;

/**
 * Reply to changing a specification value.
 */
public class ApplyStoreGGBCBean extends MsgBean {
}
