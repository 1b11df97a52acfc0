package com.talvonex.hry.MyShopping.bean;

import com.talvonex.hry.enty.MsgBean;

/**
 * Reply to saving the shop card; success "1" means saved.
 */
public class MyShoppingCardUpdataBean extends MsgBean {
}
