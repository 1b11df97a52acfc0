package com.talvonex.hry.enty;

/**
 * Reply to an image upload; on success "1", data.img is the stored image to send back with the form.
 */
public class ApplyStoreJBXXIMGBean extends MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Meaningful only when success is "1". Otherwise it may be null.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }
}
