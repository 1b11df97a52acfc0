/*
 * Holds agency income for a period in two parts under data: one summary object for the agency and
 * a list with one row per member. The values are strings read through getters, amounts included,
 * so any arithmetic parses them first.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Agency income between two dates: the agency itself (data.data) and its members (data.all).
 */
public class MyGeneralizeBean {

    /**
     * Note the nesting: the summary is data.data and the member rows are data.all, both inside
     * this one outer object.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;
        private List<AllBean> all;

        public DataBean getData() {
            return data;
        }

        public List<AllBean> getAll() {
            return all;
        }

        public static class DataBean {
            /**
             * These are all display strings. The period bounds kssj and jssj arrive as text, as
             * does money, and nothing here parses or checks them.
             */
            private String user_img;
            private String agentname;
            private String city;
            private String kssj;
            private String jssj;
            private String money;
            private String jinri;
            private String benzhou;
            private String benyue;

            public String getUser_img() {
                return user_img;
            }

            public String getAgentname() {
                return agentname;
            }

            public String getCity() {
                return city;
            }

            public String getKssj() {
                return kssj;
            }

            public String getJssj() {
                return jssj;
            }

            public String getMoney() {
                return money;
            }

            public String getJinri() {
                return jinri;
            }

            public String getBenzhou() {
                return benzhou;
            }

            public String getBenyue() {
                return benyue;
            }
        }

        /**
         * One member row with name, phone and commission. The commission is a string, so totals
         * over the list need each one parsed.
         */
        public static class AllBean {
            private String uname;
            private String tel;
            private String commission;

            public String getUname() {
                return uname;
            }

            public String getTel() {
                return tel;
            }

            public String getCommission() {
                return commission;
            }
        }
    }
}
