/*
 * Maps a reply whose data is a plain list of entries, each holding only a name string;
 * ApplyStoreSFZJBean inherits this shape.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Kinds of business licence to choose from.
 */
public class ApplyStoreQYZJBean extends MsgBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
