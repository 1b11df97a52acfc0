/*
 * Maps the owner identity record as flat strings under data: name, document type and number, a
 * validity range and three pictures. There are no setters, so the record does not change once it
 * is read.
 */
package com.talvonex.hry.enty;

/**
 * Owner identity data already filed for the shop application.
 */
public class ApplyStoreOldDZXXBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String manager_name;
        private String manager_type;
        /**
         * Key matching is case-sensitive, so manager_NO must keep its upper-case NO.
         */
        private String manager_NO;
        /**
         * The dates stay as the reply's text, so they are not parsed or checked here.
         */
        private String begin_date;
        private String end_date;
        /**
         * Each picture comes as a pair, manager_picN beside manager_picN_url for N from 1 to 3,
         * and both strings are kept.
         */
        private String manager_pic1;
        private String manager_pic2;
        private String manager_pic3;
        private String manager_pic1_url;
        private String manager_pic2_url;
        private String manager_pic3_url;

        public String getManager_name() {
            return manager_name;
        }

        public String getManager_type() {
            return manager_type;
        }

        public String getManager_NO() {
            return manager_NO;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getManager_pic1() {
            return manager_pic1;
        }

        public String getManager_pic2() {
            return manager_pic2;
        }

        public String getManager_pic3() {
            return manager_pic3;
        }

        public String getManager_pic1_url() {
            return manager_pic1_url;
        }

        public String getManager_pic2_url() {
            return manager_pic2_url;
        }

        public String getManager_pic3_url() {
            return manager_pic3_url;
        }
    }
}
