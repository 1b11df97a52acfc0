package com.talvonex.hry.MyTaoHua.model;

import java.util.List;

/**
 * Taohua home: background colour, banner and the tabs (status 3 is not shown, 4 is nearby shops).
 */
public class TaohuaTypeListBean {

    /**
     * bg_color : #RRGGBB
     */

    private String bg_color;
    private List<String> top_url;
    private List<DataTypeBean> data_type;

    public String getBg_color() {
        return bg_color;
    }

    public List<String> getTop_url() {
        return top_url;
    }

    public List<DataTypeBean> getData_type() {
        return data_type;
    }

    public static class DataTypeBean {
        private String type_name;
        /**
         * This status is what the tab's list request sends. 3 is skipped, and 4 lists nearby shops
         * instead of goods.
         */
        private int status;

        public String getType_name() {
            return type_name;
        }

        public int getStatus() {
            return status;
        }
    }
}
