/*
 * Maps the order search history as a list of entries that each hold one name string; the list is
 * null if data is missing.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Search history of the order search.
 */
public class MFOrderSearchLiShiBean {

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
