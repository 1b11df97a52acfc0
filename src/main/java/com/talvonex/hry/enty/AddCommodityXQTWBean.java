package com.talvonex.hry.enty;

import java.util.List;

/**
 * Reply to uploading the description pictures: img_url lists them for display, imgs is the
 * comma-joined value sent back.
 */
public class AddCommodityXQTWBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names are the reply keys. A missing list stays null rather than empty.
         */
        private List<String> img_url;
        private String imgs;

        public List<String> getImg_url() {
            return img_url;
        }

        public String getImgs() {
            return imgs;
        }
    }
}
