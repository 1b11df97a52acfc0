package com.talvonex.hry.enty;

/**
 * Reply to adding a specification name.
 */
public class ApplyStoreGGMTJBean extends MsgBean {
}
