package com.talvonex.hry.enty;

/**
 * Reply to adding a specification value.
 */
public class ApplyStoreGGZTJBean extends MsgBean {
}
