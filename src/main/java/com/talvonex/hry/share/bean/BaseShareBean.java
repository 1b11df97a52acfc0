/*
 * Holds the share payload: four strings in a nested data object, readable only through getters;
 * with no setters or constructors, every field stays null unless a parser fills it.
 */
package com.talvonex.hry.share.bean;

/**
 * Share text of a page (GET_FX_MSG): link, title, text and picture.
 */
public class BaseShareBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String title;
        private String content;
        private String img;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }
}
