/*
 * Maps a reply that lists the values of one specification name; each entry carries value_id,
 * specs_num, specs_value and an is_select flag, all as strings.
 */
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
        private String value_id;
        private String specs_num;
        private String specs_value;
        private String is_select;

        public String getValue_id() {
            return value_id;
        }

        public String getSpecs_num() {
            return specs_num;
        }

        public String getSpecs_value() {
            return specs_value;
        }

        public String getIs_select() {
            return is_select;
        }

        /**
         * is_select is the only field with a setter, so the selection can be changed on the entry
         * itself after the reply is read.
         */
        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }
    }
}
