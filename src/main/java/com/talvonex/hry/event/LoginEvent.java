package com.talvonex.hry.event;

/**
 * Posted when a member has signed in.
 */
public class LoginEvent {
}
