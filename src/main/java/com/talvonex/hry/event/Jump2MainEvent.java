package com.talvonex.hry.event;

/**
 * 跳转到首页 event
 */

public class Jump2MainEvent {

}
