/*
 * Models a response whose data has two parts: dataone, a single object of amount strings with a
 * title and an is_tx flag, and datatwo, a list of per-record entries with id and status strings.
 * Reading goes getData(), then getDataone() or getDatatwo(), and each step may return null when
 * that part was never set. Every value is a String, so amounts such as "9846.00" must be parsed
 * before arithmetic. The class only stores and returns values.
 */
package com.talvonex.hry.enty;

import java.util.List;

public class ExtractBean {


    /**
     * msg : tx_success
     * success : true
     */

    private String msg;
    /**
     * success is text, like msg. The sample pairs true with the msg value tx_success.
     */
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
         * dataone : {"vip":"9846.00","novip":"829.00","ygsy":"1260.00","lbxj":"15806.00","lxxj":"1826.00","zongmoney":"29567.00","title":"收益报表","is_tx":"1"}
         */

        private DataoneBean dataone;
        /**
         * An empty list and null are different states here, so check for null before iterating.
         */
        private List<DatatwoBean> datatwo;

        public DataoneBean getDataone() {
            return dataone;
        }

        public void setDataone(DataoneBean dataone) {
            this.dataone = dataone;
        }

        public List<DatatwoBean> getDatatwo() {
            return datatwo;
        }

        public void setDatatwo(List<DatatwoBean> datatwo) {
            this.datatwo = datatwo;
        }

        public static class DataoneBean {
            /**
             * vip : 9846.00
             * novip : 829.00
             * ygsy : 1260.00
             * lbxj : 15806.00
             * lxxj : 1826.00
             * zongmoney : 29567.00
             * title : 收益报表
             * is_tx : 1
             */

            private String vip;
            private String novip;
            private String ygsy;
            private String lbxj;
            private String lxxj;
            /**
             * The other five sample amounts add up to the zongmoney sample (9846 + 829 + 1260 +
             * 15806 + 1826 = 29567). Nothing here computes or checks that sum, so a caller who
             * changes one amount must update zongmoney itself if the two are to agree.
             */
            private String zongmoney;
            private String title;
            /**
             * is_tx is a string such as "1", so test it with equals, not numerically.
             */
            private String is_tx;

            public String getVip() {
                return vip;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }

            public String getNovip() {
                return novip;
            }

            public void setNovip(String novip) {
                this.novip = novip;
            }

            public String getYgsy() {
                return ygsy;
            }

            public void setYgsy(String ygsy) {
                this.ygsy = ygsy;
            }

            public String getLbxj() {
                return lbxj;
            }

            public void setLbxj(String lbxj) {
                this.lbxj = lbxj;
            }

            public String getLxxj() {
                return lxxj;
            }

            public void setLxxj(String lxxj) {
                this.lxxj = lxxj;
            }

            public String getZongmoney() {
                return zongmoney;
            }

            public void setZongmoney(String zongmoney) {
                this.zongmoney = zongmoney;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIs_tx() {
                return is_tx;
            }

            public void setIs_tx(String is_tx) {
                this.is_tx = is_tx;
            }
        }

        /**
         * One element of datatwo. Its fields follow the sample keys above it, plus head_img and
         * tjsj, which are not in the sample and stay null unless set.
         */
        public static class DatatwoBean {
            /**
             * id : 41854
             * nickname : null
             * extend_id : 39780
             * is_sqdl : n
             * reg_time : 1481678712
             * intro_id : 39780
             * user_id : 64
             * gwzt : 2
             * sffhb : 1
             */

            private String id;
            /**
             * nickname is null in the sample, so display code needs a fallback.
             */
            private String nickname;
            private String extend_id;
            private String is_sqdl;
            /**
             * reg_time is digits held as text, so parse it before any numeric use.
             */
            private String reg_time;
            private String head_img;
            /**
             * id, extend_id, intro_id and user_id are independent strings. The sample gives
             * extend_id and intro_id the same value, 39780, but no code enforces that they match.
             */
            private String intro_id;
            private String user_id;
            private String tjsj;
            private String gwzt;
            private String sffhb;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getExtend_id() {
                return extend_id;
            }

            public void setExtend_id(String extend_id) {
                this.extend_id = extend_id;
            }

            public String getIs_sqdl() {
                return is_sqdl;
            }

            public void setIs_sqdl(String is_sqdl) {
                this.is_sqdl = is_sqdl;
            }

            public String getReg_time() {
                return reg_time;
            }

            public void setReg_time(String reg_time) {
                this.reg_time = reg_time;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getIntro_id() {
                return intro_id;
            }

            public void setIntro_id(String intro_id) {
                this.intro_id = intro_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getTjsj() {
                return tjsj;
            }

            public void setTjsj(String tjsj) {
                this.tjsj = tjsj;
            }

            public String getGwzt() {
                return gwzt;
            }

            public void setGwzt(String gwzt) {
                this.gwzt = gwzt;
            }

            public String getSffhb() {
                return sffhb;
            }

            public void setSffhb(String sffhb) {
                this.sffhb = sffhb;
            }
        }
    }
}
