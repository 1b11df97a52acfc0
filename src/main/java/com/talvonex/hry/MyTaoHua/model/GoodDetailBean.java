/*
 * Parsed goods detail, read to show a goods and, when is_guige selects specs, the GuigeBean list a
 * buyer picks from. The int fields (is_type, is_guige, is_sqdl, cart_num, xg_num) read 0 when the
 * reply omits them, while the String and List fields read null. Images come as two lists of
 * strings, goods_img and detail_img, and every price stays a string.
 */
package com.talvonex.hry.MyTaoHua.model;

import java.util.List;

/**
 * Taohua goods detail. status "1"/"2"/"3" is the kind of goods; is_type 1 and is_guige 1
 * choose how it is bought.
 */
public class GoodDetailBean {

    private int is_type;
    private String exchangNum;
    private String shop_id;
    private int is_guige;
    private String class_type;
    private List<String> goods_img;
    private String status;
    private String sales;
    private String inser_address;
    private int is_sqdl;
    private String price;
    private String vip_price;
    private String zg_money;
    private String title;
    private int cart_num;
    private int xg_num;
    private List<String> detail_img;
    /**
     * ChoseGoodsActivity loops over this list without a null check, so a reply for a multi-spec
     * goods needs it present, even if empty.
     */
    private List<GuigeBean> guige;

    public int getIs_type() {
        return is_type;
    }

    public String getExchangNum() {
        return exchangNum;
    }

    public String getShop_id() {
        return shop_id;
    }

    public int getIs_guige() {
        return is_guige;
    }

    public String getClass_type() {
        return class_type;
    }

    public List<String> getGoods_img() {
        return goods_img;
    }

    public String getStatus() {
        return status;
    }

    public String getSales() {
        return sales;
    }

    public String getInser_address() {
        return inser_address;
    }

    public int getIs_sqdl() {
        return is_sqdl;
    }

    public String getPrice() {
        return price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getZg_money() {
        return zg_money;
    }

    public String getTitle() {
        return title;
    }

    public int getCart_num() {
        return cart_num;
    }

    public int getXg_num() {
        return xg_num;
    }

    public List<String> getDetail_img() {
        return detail_img;
    }

    public List<GuigeBean> getGuige() {
        return guige;
    }

    /**
     * One spec of a multi-spec goods: its id (second_id of the order), code_num, name, price and
     * stock.
     */
    public static class GuigeBean {
        /**
         * ChoseGoodsActivity sends this id as the order's second_id, and code_num under its own
         * name.
         */
        private String id;
        private String code_num;
        private String name;
        private String price;
        /**
         * An int, shown directly as the spec's stock count; it reads 0 when absent.
         */
        private int stock;

        public String getId() {
            return id;
        }

        public String getCode_num() {
            return code_num;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }
    }
}
