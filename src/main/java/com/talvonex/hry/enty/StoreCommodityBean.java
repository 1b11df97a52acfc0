package com.talvonex.hry.enty;

import java.util.List;

/**
 * Products of the shop for one state tab.
 */
public class StoreCommodityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String shop_id;

        public String getShop_id() {
            return shop_id;
        }
    }
}
