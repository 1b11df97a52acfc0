package com.talvonex.hry.enty;

import java.util.List;

/**
 * Questionnaire subjects; each subject labels one answer field.
 */
public class SurveyBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The label text for one answer field. Subjects carry no id of their own.
         */
        private String subject;

        public String getSubject() {
            return subject;
        }
    }
}
