package com.talvonex.hry.enty;

/**
 * Real-name check state: success "1" means already checked, "2" means the check is still needed.
 */
public class MsgStatusBean extends MsgBean {
}
