package com.talvonex.hry.enty;

/**
 * Reply to each write_* step of the shop application.
 */
public class ApplyStoreJBXXBean extends MsgBean {
}
