package com.talvonex.hry.enty;

import java.util.List;

/**
 * Regions of the agency region picker (ceshi with no region).
 */
public class DistrictBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only region is read. Gson ignores any other keys in each entry.
         */
        private String region;

        public String getRegion() {
            return region;
        }
    }
}
