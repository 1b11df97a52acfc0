package com.talvonex.hry.enty;

/**
 * Reply to submitting the shop application for audit.
 */
public class ApplyStoreTJSHBean extends MsgBean {
}
