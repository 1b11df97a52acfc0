/*
 * Models a statement response whose DataBean groups five nested parts: data_info, users_info,
 * gongxian, mfyc_arr and the list extend_arr, plus a top-level mfyc_status string. Callers call
 * getData() and then one of these getters, and each level can be null if its part was never set.
 * Several keys repeat across parts, such as zekou, ovlevel, zhishu, ppv, ov_zhi and mfyc_status.
 * Each copy is a separate field with no link, so updating one leaves the others unchanged. All
 * values are strings, so decimals keep their text form until parsed.
 */
package com.talvonex.hry.enty;

import java.util.List;

public class MFStatementBean {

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
         * users_info : {"commission":"1000.00","djq":"0.00"}
         * gongxian : {"ppv":"110","ov_zhi":"0.00"}
         * mfyc_arr : {"mf_count_kd":"10","mfyc_status":"1","mf_yunbi":"0.24"}
         * mfyc_status : 1
         */

        private DataInfoBean data_info;
        private UsersInfoBean users_info;
        private GongxianBean gongxian;
        private Mfyc_arr mfyc_arr;
        /**
         * This field and Mfyc_arr.mfyc_status are two distinct fields; the sample shows both as 1.
         * Setting one never changes the other, so code must read from one source consistently.
         */
        private String mfyc_status;
        /**
         * Can be null or empty. Each element carries its own nickname, phone and figures, separate
         * from the data_info summary.
         */
        private List<ExtendArrBean> extend_arr;

        public String getMfyc_status() {
            return mfyc_status;
        }

        public void setMfyc_status(String mfyc_status) {
            this.mfyc_status = mfyc_status;
        }

        public Mfyc_arr getMfyc_arr() {
            return mfyc_arr;
        }

        public void setMfyc_arr(Mfyc_arr mfyc_arr) {
            this.mfyc_arr = mfyc_arr;
        }

        public DataInfoBean getData_info() {
            return data_info;
        }

        public void setData_info(DataInfoBean data_info) {
            this.data_info = data_info;
        }

        public UsersInfoBean getUsers_info() {
            return users_info;
        }

        public void setUsers_info(UsersInfoBean users_info) {
            this.users_info = users_info;
        }

        public GongxianBean getGongxian() {
            return gongxian;
        }

        public void setGongxian(GongxianBean gongxian) {
            this.gongxian = gongxian;
        }

        public List<ExtendArrBean> getExtend_arr() {
            return extend_arr;
        }

        public void setExtend_arr(List<ExtendArrBean> extend_arr) {
            this.extend_arr = extend_arr;
        }

        /**
         * Per-entry figures for extend_arr. nickname, phone and head_img are declared beyond the
         * sample keys and stay null unless set.
         */
        public static class ExtendArrBean {


            /**
             * ppv : 89
             * ov : 0.00
             * ovlevel : 0
             * three_ppv : 0
             * three_ov : 0
             * three_ov_zhi : 0.00
             * ov_zhi : 0.00
             * zhishu : 209.51
             * zekou : 0.1400
             */

            private String nickname;
            private String phone;
            private String ppv;
            private String ov;
            private String head_img;
            private String ovlevel;
            private String three_ppv;
            /**
             * three_ppv, three_ov and three_ov_zhi sit beside ppv, ov and ov_zhi, but no value is
             * computed from another.
             */
            private String three_ov;
            private String three_ov_zhi;
            private String ov_zhi;
            private String zhishu;
            /**
             * zekou is text with four decimals ("0.1400"). Double.parseDouble turns that into
             * 0.14, so display code that needs the original digits should use the string itself.
             */
            private String zekou;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPpv() {
                return ppv;
            }

            public void setPpv(String ppv) {
                this.ppv = ppv;
            }

            public String getOv() {
                return ov;
            }

            public void setOv(String ov) {
                this.ov = ov;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getOvlevel() {
                return ovlevel;
            }

            public void setOvlevel(String ovlevel) {
                this.ovlevel = ovlevel;
            }

            public String getThree_ppv() {
                return three_ppv;
            }

            public void setThree_ppv(String three_ppv) {
                this.three_ppv = three_ppv;
            }

            public String getThree_ov() {
                return three_ov;
            }

            public void setThree_ov(String three_ov) {
                this.three_ov = three_ov;
            }

            public String getThree_ov_zhi() {
                return three_ov_zhi;
            }

            public void setThree_ov_zhi(String three_ov_zhi) {
                this.three_ov_zhi = three_ov_zhi;
            }

            public String getOv_zhi() {
                return ov_zhi;
            }

            public void setOv_zhi(String ov_zhi) {
                this.ov_zhi = ov_zhi;
            }

            public String getZhishu() {
                return zhishu;
            }

            public void setZhishu(String zhishu) {
                this.zhishu = zhishu;
            }

            public String getZekou() {
                return zekou;
            }

            public void setZekou(String zekou) {
                this.zekou = zekou;
            }
        }

        /**
         * Summary values that share the key names zekou, ovlevel, zhishu, nickname and head_img
         * with ExtendArrBean. It is a distinct type, so no values flow between the two.
         */
        public static class DataInfoBean {
            /**
             * is_sqdl : 0
             * leiji : 435990.00
             * zekou : 0.1400
             * ovlevel : 0
             * zhishu : 158
             */


            private String head_img;
            private String nickname;
            private String ovlevel;
            /**
             * zhishu is "158" in this sample but "209.51" in ExtendArrBean's sample. Parse it as a
             * decimal: Integer.parseInt throws NumberFormatException on "209.51".
             */
            private String zhishu;
            private String is_sqdl;
            /**
             * leiji, such as "435990.00", can be parsed with new BigDecimal to keep its two
             * decimal places exactly.
             */
            private String leiji;
            private String zekou;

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

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getOvlevel() {
                return ovlevel;
            }

            public void setOvlevel(String ovlevel) {
                this.ovlevel = ovlevel;
            }

            public String getIs_sqdl() {
                return is_sqdl;
            }

            public void setIs_sqdl(String is_sqdl) {
                this.is_sqdl = is_sqdl;
            }

            public String getZhishu() {
                return zhishu;
            }

            public void setZhishu(String zhishu) {
                this.zhishu = zhishu;
            }
        }

        public static class UsersInfoBean {
            /**
             * commission : 1000.00
             * djq : 0.00
             */

            private String commission;
            /**
             * In the sample, zero is written as "0.00" rather than left empty, but nothing here
             * enforces that format.
             */
            private String djq;

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getDjq() {
                return djq;
            }

            public void setDjq(String djq) {
                this.djq = djq;
            }
        }

        /**
         * The sample omits three_ppv and three_ov_zhi, so those two may stay null even when ppv
         * and ov_zhi are set.
         */
        public static class GongxianBean {
            /**
             * ppv : 110
             * ov_zhi : 0.00
             */

            private String ppv;
            private String ov_zhi;
            private String three_ppv;
            private String three_ov_zhi;

            public String getThree_ppv() {
                return three_ppv;
            }

            public void setThree_ppv(String three_ppv) {
                this.three_ppv = three_ppv;
            }

            public String getThree_ov_zhi() {
                return three_ov_zhi;
            }

            public void setThree_ov_zhi(String three_ov_zhi) {
                this.three_ov_zhi = three_ov_zhi;
            }

            public String getPpv() {
                return ppv;
            }

            public void setPpv(String ppv) {
                this.ppv = ppv;
            }

            public String getOv_zhi() {
                return ov_zhi;
            }

            public void setOv_zhi(String ov_zhi) {
                this.ov_zhi = ov_zhi;
            }
        }

        /**
         * Unlike its sibling types, the name has no Bean suffix. Its field names match the keys in
         * the mfyc_arr sample, such as mf_count_kd "10" and mf_yunbi "0.24".
         */
        public static class Mfyc_arr {
            private String mf_count_kd;
            private String mfyc_status;
            private String mf_yunbi;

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

            public String getMf_count_kd() {
                return mf_count_kd;
            }

            public void setMf_count_kd(String mf_count_kd) {
                this.mf_count_kd = mf_count_kd;
            }
        }
    }
}
