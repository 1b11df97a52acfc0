/*
 * Carries the order to confirm before it is created. It has a stock status, whether an address
 * exists, the address, and the list of payment ways. The cart totals and the per-shop goods sit
 * inside the address, so they are reached as data.address.cart_arr.data. It extends MsgBean, so
 * success and msg come with the payload. Nothing here can be set from outside, and all amounts are
 * strings except yf_str.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * Order to confirm before it is created (show_zwmforder), also the payload of the Taohua
 * order calls. data.status "kcbz" means out of stock; yf_str 0 means free delivery.
 */
public class MoFangSubmitOrderBean extends MsgBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * A String compared by value, so a check against "kcbz" needs equals, not ==.
         */
        private String status;
        /**
         * A string flag rather than a boolean, so callers compare its text.
         */
        private String is_hasaddress;
        private AddressBean address;
        private List<AlipayTypeBean> alipay_type;

        public String getStatus() {
            return status;
        }

        public String getIs_hasaddress() {
            return is_hasaddress;
        }

        public AddressBean getAddress() {
            return address;
        }

        public List<AlipayTypeBean> getAlipay_type() {
            return alipay_type;
        }

        public static class AddressBean {
            private String address_id;
            private String name;
            private String phone;
            private String address_msg;
            /**
             * The totals and goods hang off the address, so when address is null, cart_arr and
             * everything under it cannot be reached either.
             */
            private CartArrBean cart_arr;

            public String getAddress_id() {
                return address_id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress_msg() {
                return address_msg;
            }

            public CartArrBean getCart_arr() {
                return cart_arr;
            }

            public static class CartArrBean {
                private List<DataBean> data;
                /**
                 * Totals, discount and delivery amounts are text, so summing or comparing them
                 * means parsing each one first.
                 */
                private String heji_price;
                private String zhekou;
                private String yunfei;
                private String yunfei_low;
                /**
                 * The only numeric amount in the reply; an int field reads 0 when it was never
                 * filled, which is the same value as the free-delivery case.
                 */
                private int yf_str;
                private String zong_price;

                public List<DataBean> getData() {
                    return data;
                }

                public String getHeji_price() {
                    return heji_price;
                }

                public String getZhekou() {
                    return zhekou;
                }

                public String getYunfei() {
                    return yunfei;
                }

                public String getYunfei_low() {
                    return yunfei_low;
                }

                public int getYf_str() {
                    return yf_str;
                }

                public String getZong_price() {
                    return zong_price;
                }

                /**
                 * One entry per shop. This is a different class from MoFangCartBean.DataBean even
                 * though the name matches, so the imports decide which one is meant.
                 */
                public static class DataBean {
                    private String shop_name;
                    private String pinzhong;
                    /**
                     * A count at shop level; each GoodsBean below carries its own num as well.
                     */
                    private String num;
                    private List<GoodsBean> goods;

                    public String getShop_name() {
                        return shop_name;
                    }

                    public String getPinzhong() {
                        return pinzhong;
                    }

                    public String getNum() {
                        return num;
                    }

                    public List<GoodsBean> getGoods() {
                        return goods;
                    }

                    public static class GoodsBean {
                        private String img;
                        private String title;
                        private String price;
                        private String num;

                        public String getImg() {
                            return img;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public String getNum() {
                            return num;
                        }
                    }
                }
            }
        }

        /**
         * A way to pay: type "yue" (balance, with commission, djq and mf_yunbi), "wx" or "zfb".
         */
        public static class AlipayTypeBean {
            /**
             * The type text decides which of the fields below apply to an entry, so commission,
             * djq and mf_yunbi are read for "yue" entries.
             */
            private String type;
            private String img;
            private String str;
            private String val;
            private String commission;
            private String djq;
            private String mf_yunbi;

            public String getType() {
                return type;
            }

            public String getImg() {
                return img;
            }

            public String getStr() {
                return str;
            }

            public String getVal() {
                return val;
            }

            public String getCommission() {
                return commission;
            }

            public String getDjq() {
                return djq;
            }

            public String getMf_yunbi() {
                return mf_yunbi;
            }
        }
    }
}
