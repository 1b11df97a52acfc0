/*
 * Maps a reply of first-level shop categories as id and name pairs nested under data.shopclass.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Shop categories, first level (get_class).
 */
public class ApplyStoreJBXXLMBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Reading the list takes getData() and then getShopclass(), and either can be null.
     */
    public static class DataBean {
        private List<ShopclassBean> shopclass;

        public List<ShopclassBean> getShopclass() {
            return shopclass;
        }

        public static class ShopclassBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
