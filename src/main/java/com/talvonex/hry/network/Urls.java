package com.talvonex.hry.network;

/**
 * Addresses of the server calls made without MyService (form posts through MQuery and uploads).
 */
public class Urls {

    // 会员单: order shown, paid (优品 / 云仓)
    public static final String SHOW_ZWMFORDER = "https://api.shop.example?mod=appapi&act=zwmf_goods&ctrl=show_zwmforder";
    /**
     * Same act as SHOW_ZWMFORDER but ctrl=detail_orders; the two are separate calls.
     */
    public static final String SHOW_ZWMFORDER_MF = "https://api.shop.example?mod=appapi&act=zwmf_goods&ctrl=detail_orders";
    /**
     * YP_DO_PAY and YC_DO_PAY differ only in ctrl. DO_PAY below shares YP's ctrl but not its host
     * or act, so don't merge them.
     */
    public static final String YP_DO_PAY = "https://api.shop.example?mod=appapi&act=zwmf_goods&ctrl=do_pay";
    public static final String YC_DO_PAY = "https://api.shop.example?mod=appapi&act=zwmf_goods&ctrl=yc_do_pay";
    // 桃花 order paid
    public static final String DO_PAY = "https://cart.example?mod=appapi&act=zwmf_goods_list&ctrl=do_pay";

    // WeChat sign-in and account link
    public static final String VipAssociationBind = "https://api.example?mod=appapi&act=appWithdrawals&ctrl=association_bind";
    /**
     * Same host as VipAssociationBind but a different act; sign-in and account linking are
     * separate calls.
     */
    public static final String three_login = "https://api.example?mod=appapi&act=appLogin&ctrl=three_login";
    /**
     * Share page prefix; the nickname and "&tid=" + tid are appended to it.
     */
    public static final String shake_url = "https://api.example?mod=appapi&act=appLogin&ctrl=share&nickname=";

    // Shop goods: header images, detail pictures
    public static final String UP_IMG_TGFILE = "https://api.example?mod=appapi&act=zwmf_shop_goods&ctrl=up_top_img";
    public static final String GET_SHOP_TOP = "https://api.example?mod=appapi&act=zwmf_shop_goods&ctrl=get_shop_top";
    /**
     * On a different host from UP_IMG_TGFILE, although both use act=zwmf_shop_goods.
     */
    public static final String ADD_COMMODITY_XQTW = "https://shop.example?mod=appapi&act=zwmf_shop_goods&ctrl=add_xqtw_img";

    // Share text
    public static final String GET_FX_MSG = "https://mall.example?mod=appapi&act=zwmf_goods&ctrl=get_fx_msg";

    // My shop
    public static final String GET_SHOP_INFO = "https://api.shop.example?mod=appapi&act=zwmf_shop&ctrl=get_shop_info";
    /**
     * Uses act=zwmf_goods_list, while the addresses around it use act=zwmf_shop.
     */
    public static final String GET_ORDER_MX = "https://api.shop.example?mod=appapi&act=zwmf_goods_list&ctrl=get_order_mx";
    public static final String GET_MY_SHOP = "https://api.shop.example?mod=appapi&act=zwmf_shop&ctrl=get_my_shop";
    public static final String GET_SHOP_CARD = "https://api.shop.example?mod=appapi&act=zwmf_shop&ctrl=get_shop_card";
    public static final String UPDATE_SHOP_CARD = "https://api.shop.example?mod=appapi&act=zwmf_shop&ctrl=update_shop_card";
    /**
     * ctrl=addimg under zwmf_shop, distinct from ADD_COMMODITY_XQTW, which adds a product's detail
     * pictures.
     */
    public static final String ADD_IMAG = "https://api.shop.example?mod=appapi&act=zwmf_shop&ctrl=addimg";
}
