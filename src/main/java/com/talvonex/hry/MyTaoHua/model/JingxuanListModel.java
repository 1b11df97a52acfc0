package com.talvonex.hry.MyTaoHua.model;

import java.util.List;

/**
 * A page of Taohua goods, of one shop or nearby; 20 or more goods mean another page follows.
 */
public class JingxuanListModel {

    private String shop_id;
    private String shop_name;
    private List<ShopGoodsArrBean> shop_goods_arr;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<ShopGoodsArrBean> getShop_goods_arr() {
        return shop_goods_arr;
    }

    public static class ShopGoodsArrBean {
        private String shop_id;

        public String getShop_id() {
            return shop_id;
        }
    }
}
