package com.talvonex.hry.MyTaoHua.net;

import com.talvonex.hry.MyTaoHua.model.CreateOrderSucceedBean;
import com.talvonex.hry.MyTaoHua.model.GoodDetailBean;
import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.MyTaoHua.model.MallBannerBean;
import com.talvonex.hry.MyTaoHua.model.TaohuaTypeListBean;
import com.talvonex.hry.base.net.BaseResponse;
import com.talvonex.hry.enty.MoFangCartBean;
import com.talvonex.hry.enty.MoFangSubmitOrderBean;
import com.talvonex.hry.enty.MsgBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Taohua mall's server calls, made through Network.createTokenService (which adds time and token).
 */
public interface TaohuaNetService {

    /** The order about to be placed (goods_id × num, or cart ids), with its default or chosen address. */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=show_order")
    Observable<BaseResponse<MoFangSubmitOrderBean.DataBeanX>> getOrderInfo(@FieldMap Map<String, String> params);

    /** An unpaid order (oid) for paying it, with the address aid if one was chosen. */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=detail_orders")
    Observable<BaseResponse<MoFangSubmitOrderBean.DataBeanX>> getOrderPayInfo(@FieldMap Map<String, String> params);

    /** Places the order; its data's oid is the new order. */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=create")
    Observable<BaseResponse<CreateOrderSucceedBean.DataBean>> createOrder(@FieldMap Map<String, String> params);

    /** The mall's home: background colour, banner images and one tab per data_type. */
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=get_banner")
    Observable<BaseResponse<TaohuaTypeListBean>> getBanner();

    /** A page (p, 20 a page) of a tab's goods (status, keyword), of one shop (shop_id), or status 4: shops nearest lat/lng. */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=goods_list")
    Observable<BaseResponse<JingxuanListModel>> queryGoodsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=shop_banner")
    Observable<BaseResponse<MallBannerBean>> getShopBanner(@Field("shop_id") String shopId);

    /** A goods (goods_id) with its specs. */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=goods_detail")
    Observable<BaseResponse<GoodDetailBean>> getDetail(@FieldMap Map<String, String> params);

    //购物车列表
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=cart_list")
    Observable<MoFangCartBean> getCarList(@FieldMap Map<String, String> params);

    //获取库存信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=is_stock")
    Observable<MsgBean> getstock(@Field("cartid") String cartId, @Field("status") String status, @Field("stocknum") String num);

    //购物车删除
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=del_cart_goods")
    Observable<MsgBean> getgwcdel(@Field("time") String time, @Field("token") String token, @Field("id") String ids);
}
