/*
 * Models a response whose data holds a single top_img string and a separate list, top_img_arr,
 * plus the strings zekou, leiji, mf_yunbi and mfyc_status and an int is_sqdl. The class only
 * stores and returns values; none is derived from another, and every String or List field is null
 * until set.
 */
package com.talvonex.hry.enty;

import java.util.List;

public class MoFangGoodsTopBean {


    /**
     * msg : loadsuccess
     * success : true
     */

    private String msg;
    private String success;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * top_img : 34
         * zekou : 0.24
         * leiji : 3546.00
         * is_sqdl : 1
         * mf_yunbi : 3699.24
         * mfyc_status : 1
         */

        private String top_img;
        private String zekou;
        private String leiji;
        /**
         * Unlike the String is_sqdl in the other beans here, this one is an int. It reads 0 when
         * never set, so an unset value cannot be told apart from a real 0.
         */
        private int is_sqdl;
        private String mf_yunbi;
        private String mfyc_status;
        /**
         * Kept apart from top_img, and nothing fills it from that string, so callers must check
         * the list for null and empty before use.
         */
        private List<String> top_img_arr;

        public String getMfyc_status() {
            return mfyc_status;
        }

        public void setMfyc_status(String mfyc_status) {
            this.mfyc_status = mfyc_status;
        }

        public String getMf_yunbi() {
            return mf_yunbi;
        }

        public void setMf_yunbi(String mf_yunbi) {
            this.mf_yunbi = mf_yunbi;
        }

        public String getTop_img() {
            return top_img;
        }

        public void setTop_img(String top_img) {
            this.top_img = top_img;
        }

        public String getLeiji() {
            return leiji;
        }

        public void setLeiji(String leiji) {
            this.leiji = leiji;
        }

        public String getZekou() {
            return zekou;
        }

        public void setZekou(String zekou) {
            this.zekou = zekou;
        }

        public int getIs_sqdl() {
            return is_sqdl;
        }

        public void setIs_sqdl(int is_sqdl) {
            this.is_sqdl = is_sqdl;
        }

        public List<String> getTop_img_arr() {
            return top_img_arr;
        }

        public void setTop_img_arr(List<String> top_img_arr) {
            this.top_img_arr = top_img_arr;
        }
    }
}
