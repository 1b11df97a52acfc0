package com.talvonex.hry.enty;

import java.util.List;

/**
 * Values of one specification name.
 */
public class ApplyStoreGGZOldBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
