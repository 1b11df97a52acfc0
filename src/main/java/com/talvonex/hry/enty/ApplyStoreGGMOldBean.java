/*
 * Maps a reply that lists the shop's specification names, each with its name and its specsNum as
 * strings.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Specification names of the shop.
 */
public class ApplyStoreGGMOldBean {

    /**
     * Null when the reply has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String specsNum;

        public String getName() {
            return name;
        }

        public String getSpecsNum() {
            return specsNum;
        }
    }
}
