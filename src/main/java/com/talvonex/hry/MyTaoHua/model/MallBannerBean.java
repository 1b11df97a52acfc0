package com.talvonex.hry.MyTaoHua.model;

import java.util.List;

/**
 * Banner images of a Taohua shop.
 */
public class MallBannerBean {

    /**
     * top_img is null when the key is absent. ShopTopImgBean.DataBean inherits this list.
     */
    private List<String> top_img;

    public List<String> getTop_img() {
        return top_img;
    }
}
