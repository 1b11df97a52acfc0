/*
 * Holds a member's income and spending reply in three parts. The member details and balances reuse
 * MFStatementBean's nested types, while sz_info holds a summary plus the list of individual
 * entries. Every value is read-only text.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Income and spending of the member: who (data_info, as in the statement), the balances
 * (users_info) and the rows (sz_info.sysarr, status "1" income, "2" spending).
 */
public class MyInOutBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These reuse MFStatementBean.DataBean's nested classes rather than copies, so a field
         * change there also changes what this reply reads.
         */
        private MFStatementBean.DataBean.DataInfoBean data_info;
        private MFStatementBean.DataBean.UsersInfoBean users_info;
        private SzInfoBean sz_info;

        public MFStatementBean.DataBean.DataInfoBean getData_info() {
            return data_info;
        }

        public MFStatementBean.DataBean.UsersInfoBean getUsers_info() {
            return users_info;
        }

        public SzInfoBean getSz_info() {
            return sz_info;
        }

        public static class SzInfoBean {
            /**
             * The summary block of top text and totals sits beside the row list, not inside it.
             */
            private ShouzhiBean shouzhi;
            private List<SysarrBean> sysarr;

            public ShouzhiBean getShouzhi() {
                return shouzhi;
            }

            public List<SysarrBean> getSysarr() {
                return sysarr;
            }

            public static class ShouzhiBean {
                private String top_str;
                private String zong_money;
                private String zong_zhimoney;

                public String getTop_str() {
                    return top_str;
                }

                public String getZong_money() {
                    return zong_money;
                }

                public String getZong_zhimoney() {
                    return zong_zhimoney;
                }
            }

            public static class SysarrBean {
                /**
                 * Compared as text: an entry counts as income when status equals "1" and as
                 * spending when it equals "2"; any other value is neither.
                 */
                private String status;
                private String type;
                private String str;
                private String create_time;
                /**
                 * The amount is a string, so adding rows up means parsing each one, e.g. "12.50"
                 * and "7.50" give 20.00.
                 */
                private String amount;

                public String getStatus() {
                    return status;
                }

                public String getType() {
                    return type;
                }

                public String getStr() {
                    return str;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getAmount() {
                    return amount;
                }
            }
        }
    }
}
