/*
 * Maps a reply of third-level shop categories as id and name pairs nested under
 * data.shopclass_small.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Shop categories, third level (get_class with classid and bigid).
 */
public class ApplyStoreJBXXLM3Bean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShopclassSmallBean> shopclass_small;

        public List<ShopclassSmallBean> getShopclass_small() {
            return shopclass_small;
        }

        /**
         * Unlike shopclass and shopclassbig, the key shopclass_small has an underscore, so the
         * field name must stay as written to match it.
         */
        public static class ShopclassSmallBean {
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
