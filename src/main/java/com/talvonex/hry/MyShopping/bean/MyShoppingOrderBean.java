package com.talvonex.hry.MyShopping.bean;

import com.talvonex.hry.enty.MyOrderBean;

/**
 * Orders of the shop; the same rows as the member goods orders.
 */
public class MyShoppingOrderBean extends MyOrderBean {
}
