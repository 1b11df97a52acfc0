package com.talvonex.hry.enty;

import java.util.List;

/**
 * Provinces of a region in the agency region picker.
 */
public class ProvinceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The province name as text; it is the only field of each entry.
         */
        private String province;

        public String getProvince() {
            return province;
        }
    }
}
