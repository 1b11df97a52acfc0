package com.talvonex.hry.MyTaoHua.model;

/**
 * Header of the shop's product list: the shop banner images and a background colour.
 */
public class ShopTopImgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * top_img comes from MallBannerBean, so the shop banner is read the same way in both places.
     */
    public static class DataBean extends MallBannerBean {
        private String bg_color;

        public String getBg_color() {
            return bg_color;
        }
    }
}
