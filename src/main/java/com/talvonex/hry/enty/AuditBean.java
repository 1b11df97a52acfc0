/*
 * Maps the agency application reply into one DataBean of strings: the state zt, then zfzt,
 * agentname, idnumber, quyu, fzjl, tjsj, zhouqi and chaphone.
 */
package com.talvonex.hry.enty;

/**
 * Agency application state: success "2" means no application yet; data.zt is "0" under review,
 * "1" approved or "2" refused.
 */
public class AuditBean extends MsgBean {

    /**
     * When success is "2" the reply may hold no application, so data can be null; check it before
     * calling getZt() or any other getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String zt;
        private String zfzt;
        private String agentname;
        private String idnumber;
        private String quyu;
        private String fzjl;
        private String tjsj;
        private String zhouqi;
        private String chaphone;

        /**
         * zt is kept as a string, so compare it with "0", "1" or "2" as text.
         */
        public String getZt() {
            return zt;
        }

        public String getZfzt() {
            return zfzt;
        }

        public String getAgentname() {
            return agentname;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public String getQuyu() {
            return quyu;
        }

        public String getFzjl() {
            return fzjl;
        }

        public String getTjsj() {
            return tjsj;
        }

        public String getZhouqi() {
            return zhouqi;
        }

        public String getChaphone() {
            return chaphone;
        }
    }
}
