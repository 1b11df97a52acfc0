/*
 * Maps the logistics reply: the carrier, the tracking number, the state as a string, and a list of
 * tracking steps.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Logistics reply of status_order: the carrier, the tracking number, the order's state and the tracking steps.
 */
public class MFOrderWuLiuBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String company;
        private String number;
        private String state;
        private List<TracesBean> traces;

        public String getCompany() {
            return company;
        }

        public String getNumber() {
            return number;
        }

        public String getState() {
            return state;
        }

        public List<TracesBean> getTraces() {
            return traces;
        }

        /**
         * Each step holds only a time and a context string; the list keeps the order of the reply
         * and nothing here sorts it.
         */
        public static class TracesBean {
            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
