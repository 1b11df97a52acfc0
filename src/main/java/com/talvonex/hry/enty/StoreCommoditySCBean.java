package com.talvonex.hry.enty;

/**
 * Reply to delisting, listing or deleting a product.
 */
public class StoreCommoditySCBean extends MsgBean {
}
