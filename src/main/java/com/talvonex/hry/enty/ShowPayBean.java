/*
 * Lists the withdrawal methods, each with a method code and a visibility status, both held as
 * read-only strings.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Withdrawal methods: zhifufs "wx" or "zfb", status "1" shown, "2" hidden.
 */
public class ShowPayBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String zhifufs;
        private String status;

        public String getZhifufs() {
            return zhifufs;
        }

        public String getStatus() {
            return status;
        }
    }
}
