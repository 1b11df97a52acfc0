package com.talvonex.hry.enty;

/**
 * Kinds of identity document to choose from: the same list shape as the kinds of business licence.
 */
public class ApplyStoreSFZJBean extends ApplyStoreQYZJBean {
}
