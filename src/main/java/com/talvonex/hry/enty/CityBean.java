package com.talvonex.hry.enty;

import java.util.List;

/**
 * Cities of a province in the agency region picker; id goes back as shiId.
 */
public class CityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, so it fits EventbusBean.shiId, also a String, without conversion.
         */
        private String id;
        private String city;

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
