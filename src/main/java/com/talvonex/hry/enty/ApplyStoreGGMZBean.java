/*
 * Maps a reply that lists specification entries, each pairing a name with one specsValue, its
 * specsNum and a value_id, all kept as strings.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Specification names with their values.
 */
public class ApplyStoreGGMZBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The keys mix camelCase and snake_case, so each field name must match its key exactly as
     * written.
     */
    public static class DataBean {
        private String name;
        private String specsValue;
        private String specsNum;
        private String value_id;

        public String getName() {
            return name;
        }

        public String getSpecsValue() {
            return specsValue;
        }

        public String getSpecsNum() {
            return specsNum;
        }

        public String getValue_id() {
            return value_id;
        }
    }
}
