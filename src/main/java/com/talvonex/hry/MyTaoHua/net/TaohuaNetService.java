package com.talvonex.hry.MyTaoHua.net;

import com.talvonex.hry.MyTaoHua.model.CreateOrderSucceedBean;
import com.talvonex.hry.base.net.BaseResponse;
import com.talvonex.hry.enty.MoFangSubmitOrderBean;

import java.util.Map;

import io.reactivex.Observable;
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
}
