/*
 * Parsed public info of a shop. data carries the name, address, telephone, picture, the shipin
 * picture with its int status flag, and start_time, all as given. shipin_pic_status reads 0 when
 * absent, so a caller testing for 1 treats a missing flag as no picture.
 */
package com.talvonex.hry.MyTaoHua.model;

/**
 * Public info of a Taohua shop; shipin_pic_status 1 means it has a licence video picture.
 */
public class MallDetailInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shop_name;
        private String shop_address;
        private String shop_tel;
        private String shop_pic;
        private String shipin_pic;
        private int shipin_pic_status;
        private String start_time;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_address() {
            return shop_address;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public String getShop_pic() {
            return shop_pic;
        }

        public String getShipin_pic() {
            return shipin_pic;
        }

        public int getShipin_pic_status() {
            return shipin_pic_status;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
