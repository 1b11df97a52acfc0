package com.talvonex.hry.MyMoFangYunCang.bean;

import com.talvonex.hry.MyTaoHua.model.THJXTabBean;

/**
 * A cloud warehouse tab; the same as a Taohua tab.
 */
public class MfycTabBean extends THJXTabBean {

    /**
     * name is the tab title and status selects the list the tab shows.
     */
    public MfycTabBean(String name, int status) {
        super(name, status);
    }
}
