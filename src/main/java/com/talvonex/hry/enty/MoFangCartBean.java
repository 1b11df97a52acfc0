/*
 * Holds the cart reply as a list of shops, each with its goods, plus selection flags that the
 * screen sets through the setters. A goods row's num and a shop's goods list can be changed in
 * place, and a shop entry can be copied with clone.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Cart, one DataBean per shop with its goods. isSelect_shop and isSelect are flags of the
 * screen, false as they arrive.
 */
public class MoFangCartBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Cloneable {
        /**
         * A primitive boolean, so every shop starts unselected until setIsSelect_shop(true) is
         * called.
         */
        private boolean isSelect_shop;
        private String shop_name;
        private List<GoodsBean> goods;

        public boolean getIsSelect_shop() {
            return isSelect_shop;
        }

        public void setIsSelect_shop(boolean isSelect_shop) {
            this.isSelect_shop = isSelect_shop;
        }

        public String getShop_name() {
            return shop_name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        @Override
        public DataBean clone() {
            try {
                return (DataBean) super.clone();
            } catch (CloneNotSupportedException e) {
                // This cannot be reached, because DataBean implements Cloneable; it only keeps the
                // checked exception out of clone's signature.
                throw new AssertionError(e);
            }
        }

        public static class GoodsBean {
            private boolean isSelect;
            private String id;
            private String title;
            private String img;
            private String price;
            private String num;

            public boolean getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            /**
             * The count is stored as text, so stepping it means parsing first: "2" parses to 2,
             * plus one gives 3, stored back as "3".
             */
            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
