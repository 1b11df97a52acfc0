/*
 * Models a response made of msg and success text plus a nested data object. That object holds a
 * list of names and a list of entries, and each entry pairs an id string with two string lists.
 * The accessors only store and return references, so a caller that edits a returned list changes
 * the bean's own list. Any field never set reads back as null.
 */
package com.talvonex.hry.enty;

import java.util.List;

public class ApplyStoreGGXQBean {

    private DataBean data;
    private String msg;
    /**
     * Held as a String, so a success check must compare text rather than test a boolean.
     */
    private String success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public static class DataBean {
        private List<String> guige_name;

        public List<GuigeValueNameBean> getGuigeValue_name() {
            return guigeValue_name;
        }

        public void setGuigeValue_name(List<GuigeValueNameBean> guigeValue_name) {
            this.guigeValue_name = guigeValue_name;
        }

        public List<String> getGuige_name() {
            return guige_name;
        }

        public void setGuige_name(List<String> guige_name) {
            this.guige_name = guige_name;
        }

        /**
         * Declared after its accessors, which Java allows. Each element has the same two-list
         * shape as ApplyStoreGGXQ2Bean plus an id, but no code here converts between the two
         * classes.
         */
        private List<GuigeValueNameBean> guigeValue_name;

        public static class GuigeValueNameBean {
            /**
             * attr_name : ["颜色","尺寸"]
             * value_arr : ["紫色分","M"]
             */

            private String strid;

            public String getStrid() {
                return strid;
            }

            public void setStrid(String strid) {
                this.strid = strid;
            }

            private List<String> attr_name;
            private List<String> value_arr;

            public List<String> getAttr_name() {
                return attr_name;
            }

            public void setAttr_name(List<String> attr_name) {
                this.attr_name = attr_name;
            }

            public List<String> getValue_arr() {
                return value_arr;
            }

            public void setValue_arr(List<String> value_arr) {
                this.value_arr = value_arr;
            }
        }
    }
}
