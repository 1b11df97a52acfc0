package com.talvonex.hry.enty;

/**
 * Reply of the order goods search.
 */
public class MFSearchBean extends MsgBean {
}
