/*
 * Maps a reply of second-level shop categories as id and name pairs nested under
 * data.shopclassbig.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Shop categories, second level (get_class with classid).
 */
public class ApplyStoreJBXXLM2Bean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The list sits one object below data, so reading it takes getData() and then
     * getShopclassbig(), and either can be null.
     */
    public static class DataBean {
        private List<ShopclassbigBean> shopclassbig;

        public List<ShopclassbigBean> getShopclassbig() {
            return shopclassbig;
        }

        public static class ShopclassbigBean {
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
