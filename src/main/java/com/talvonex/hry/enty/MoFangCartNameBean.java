package com.talvonex.hry.enty;

/**
 * Reply of the member look-up by phone (is_ref).
 */
public class MoFangCartNameBean extends MsgBean {
}
