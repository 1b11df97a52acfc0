/*
 * Declares the Retrofit client contract for a shop backend. Each abstract method describes one
 * form-encoded POST: its annotated parameters become the body fields, and its reply arrives as an
 * RxJava 2 Observable of a bean or of a raw body. The calls cover region lookup, agent
 * applications and their review, member orders with cart, search, payment and delivery status, and
 * withdrawals. They also cover a multi-step store application, followed by product specification
 * and listing management. Nearly every method sends time and token first; getopenid sends time
 * without a token, and postSSQ and getzhifu send only a map built by the caller.
 */
package com.talvonex.hry.network;

import com.talvonex.hry.MyShopping.bean.MyShoppingOrderBean;
import com.talvonex.hry.enty.AgreementDdztBean;
import com.talvonex.hry.enty.ApplyStoreGGBCBean;
import com.talvonex.hry.enty.ApplyStoreGGMOldBean;
import com.talvonex.hry.enty.ApplyStoreGGMTJBean;
import com.talvonex.hry.enty.ApplyStoreGGMZBean;
import com.talvonex.hry.enty.ApplyStoreGGXQBean;
import com.talvonex.hry.enty.ApplyStoreGGZOldBean;
import com.talvonex.hry.enty.ApplyStoreGGZTJBean;
import com.talvonex.hry.enty.ApplyStoreIsStatusBean;
import com.talvonex.hry.enty.ApplyStoreJBXXBean;
import com.talvonex.hry.enty.ApplyStoreJBXXLM2Bean;
import com.talvonex.hry.enty.ApplyStoreJBXXLM3Bean;
import com.talvonex.hry.enty.ApplyStoreJBXXLMBean;
import com.talvonex.hry.enty.ApplyStoreOldDZXXBean;
import com.talvonex.hry.enty.ApplyStoreOldJBXXBean;
import com.talvonex.hry.enty.ApplyStoreOldZTXXBean;
import com.talvonex.hry.enty.ApplyStoreQYZJBean;
import com.talvonex.hry.enty.ApplyStoreSFZJBean;
import com.talvonex.hry.enty.ApplyStoreTJSHBean;
import com.talvonex.hry.enty.ApplyStoreXXZHBean;
import com.talvonex.hry.enty.AuditBean;
import com.talvonex.hry.enty.CityBean;
import com.talvonex.hry.enty.DistrictBean;
import com.talvonex.hry.enty.ExtractBean;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.enty.MFCreateOrderBean;
import com.talvonex.hry.enty.MFGoodsDetailsBean;
import com.talvonex.hry.enty.MFOrderCancelBean;
import com.talvonex.hry.enty.MFOrderDetailBean;
import com.talvonex.hry.enty.MFOrderSearchLiShiBean;
import com.talvonex.hry.enty.MFOrderShouHuoBean;
import com.talvonex.hry.enty.MFOrderWuLiuBean;
import com.talvonex.hry.enty.MFPayOkBean;
import com.talvonex.hry.enty.MFSearchBean;
import com.talvonex.hry.enty.MFStatementBean;
import com.talvonex.hry.enty.MemberAddressBean;
import com.talvonex.hry.enty.MoFangAddCartBean;
import com.talvonex.hry.enty.MoFangCartBean;
import com.talvonex.hry.enty.MoFangCartNameBean;
import com.talvonex.hry.enty.MoFangGoodsBean;
import com.talvonex.hry.enty.MoFangGoodsTopBean;
import com.talvonex.hry.enty.MoFangSubmitOrderBean;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.enty.MsgStatusBean;
import com.talvonex.hry.enty.MyGeneralizeBean;
import com.talvonex.hry.enty.MyInOutBean;
import com.talvonex.hry.enty.MyOrderBean;
import com.talvonex.hry.enty.PaymentBean;
import com.talvonex.hry.enty.ProvinceBean;
import com.talvonex.hry.enty.SfzBean;
import com.talvonex.hry.enty.ShowPayBean;
import com.talvonex.hry.enty.StoreCommodityBean;
import com.talvonex.hry.enty.StoreCommoditySCBean;
import com.talvonex.hry.enty.SurveyBean;
import com.talvonex.hry.enty.XieBean;
import com.talvonex.hry.enty.ZhuanShengBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;


/**
 * Retrofit builds the implementation through create, and it returns these Observables only when an
 * RxJava 2 call adapter factory is registered. Several endpoints are shared: ctrl=ceshi serves
 * getSSQ, getSSQ2 (which adds Region) and getSSQ3 (which adds Region and Sheng). ctrl=get_class
 * serves three methods with identical fields, and so does ctrl=status_order. ctrl=paydoing and
 * appMemberLists getIndex each serve two methods. Each method parses the same reply into its own
 * declared type, so the reply must fit whichever type the chosen method names. getapplystoreggmz
 * is overloaded: the two-field version reaches get_guige_value and the three-field version reaches
 * guige_delete.
 */
public interface MyService {
    String url = "https://api.shopservice.example";

    //提交代理申请
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=dailiapply")
    Observable<MsgBean> postSSQ(@FieldMap Map<String, String> params);

    //地区
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=ceshi")
    Observable<DistrictBean> getSSQ(@Field("time") String time, @Field("token") String token);

    //省
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=ceshi")
    Observable<ProvinceBean> getSSQ2(@Field("time") String time, @Field("token") String token, @Field("Region") String Region);

    //市
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=ceshi")
    Observable<CityBean> getSSQ3(@Field("time") String time, @Field("token") String token, @Field("Region") String Region, @Field("Sheng") String Sheng);

    //审核状态
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=dailiapplysee")
    Observable<AuditBean> getAudit(@Field("time") String time, @Field("token") String token);

    //调查问卷
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=questionnaire")
    Observable<SurveyBean> getSurvey(@Field("time") String time, @Field("token") String token);

    //会员转升
    @FormUrlEncoded
    @POST("?mod=appapi&act=appMemberLists&ctrl=getIndex")
    Observable<ZhuanShengBean> getzhuansheng(@Field("time") String time, @Field("token") String token);

    //身份证验证
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=idnumber")
    Observable<SfzBean> getsfz(@Field("time") String time, @Field("token") String token, @Field("idnumer") String idnumer);

    //创建订单
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=createorder")
    Observable<PaymentBean> getalipay(@Field("time") String time, @Field("token") String token);

    //修改订单状态
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=updateorder")
    Observable<AgreementDdztBean> getddzt(@Field("time") String time, @Field("token") String token);

    //获取付款文件
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=paydoing")
    Observable<ResponseBody> getalipay2(@Field("time") String time, @Field("token") String token, @Field("pay_type") String pay_type, @Field("orderid") String orderid);


    /**
     * Uses the same endpoint, the same four fields and the same raw ResponseBody return as
     * getalipay2 just above, and only the method name differs. The pay_type string the caller
     * passes is therefore the only difference the server receives. The body skips any converter,
     * so the subscriber must read it and close it; string() closes it after reading, but a stream
     * taken with byteStream() has to be closed by the caller or the OkHttp connection is not
     * released. orderid goes as a string field like every other value here.
     */
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=paydoing")
    Observable<ResponseBody> getwxpay2(@Field("time") String time, @Field("token") String token, @Field("pay_type") String pay_type, @Field("orderid") String orderid);

    //统一登录
    @FormUrlEncoded
    @POST("?mod=appapi&act=appWithdrawals&ctrl=isopenid")
    Observable<MsgBean> getopenid(@Field("time") String time, @Field("openid") String openid, @Field("unionid") String unionid);

    //选中服务协议
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=noprotocol")
    Observable<MsgBean> getno(@Field("time") String time, @Field("token") String token, @Field("type") String type);

    //服务协议
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=xieyi")
    Observable<XieBean> getxie(@Field("time") String time, @Field("token") String token);

    //会员单
    //获取会员单类型
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=goods_top")
    Observable<MoFangGoodsTopBean> getmfyxtop(@Field("time") String time, @Field("token") String token, @Field("mf_type") String mf_type);

    //获取会员单
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=goods")
    Observable<MoFangGoodsBean> getmfyx(@Field("time") String time, @Field("token") String token, @Field("cid") String cid, @Field("mf_type") String mf_type);

    //添加购物车
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=add_cart")
    Observable<MoFangAddCartBean> getaddcart(@Field("time") String time, @Field("token") String token, @Field("title_id") String title_id, @Field("mf_type") String mf_type);

    //会员单详情
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=detail")
    Observable<MFGoodsDetailsBean> getdetail(@Field("time") String time, @Field("token") String token, @Field("title_id") String title_id, @Field("mf_type") String mf_type);

    //提交订单(我要代理）
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=show_zwmforder")
    Observable<MoFangSubmitOrderBean> getshoworder(@Field("time") String time, @Field("token") String token, @Field("title_id") String title_id, @Field("status") String status, @Field("is_cartid") String is_cartid, @Field("cartid") String cartid, @Field("phone") String phone,
                                                   @Field("num") String num, @Field("aid") String aid, @Field("mf_type") String mf_type);

    //提交订单回显
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=detail_orders")
    Observable<MoFangSubmitOrderBean> getshoworder2(@Field("time") String time, @Field("token") String token, @Field("oid") String oid, @Field("is_pay") String is_pay, @Field("aid") String aid, @Field("mf_type") String mf_type);

    //创建订单
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=create")
    Observable<MFCreateOrderBean> getcreateorder(@Field("time") String time, @Field("token") String token, @Field("cartid") String cartid, @Field("status") String status, @Field("is_cartid") String is_cartid, @Field("num") String num, @Field("title_id") String title_id, @Field("aid") String aid, @Field("phone") String phone, @Field("mf_type") String mf_type);

    //购物车列表
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=cart_list")
    Observable<MoFangCartBean> getgwc(@Field("time") String time, @Field("token") String token, @Field("mf_type") String mf_type);

    //购物车删除
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=del_cart_goods")
    Observable<MsgBean> getgwcdel(@Field("time") String time, @Field("token") String token, @Field("id") String id);

    //查询会员名称
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=is_ref")
    Observable<MoFangCartNameBean> getgwcname(@Field("time") String time, @Field("token") String token, @Field("status") String status, @Field("phone") String phone);

    //获取库存信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=is_stock")
    Observable<MsgBean> getstock(@Field("time") String time, @Field("token") String token, @Field("cartid") String cartid, @Field("status") String status, @Field("stocknum") String stocknum);

    //会员单订单
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=zwmforder")
    Observable<MyOrderBean> getmyorder(@Field("time") String time, @Field("token") String token, @Field("is_pay") String is_pay, @Field("serchname") String serchname);

    //搜索
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=order_goods_serch")
    Observable<MFSearchBean> getordersearch(@Field("time") String time, @Field("token") String token, @Field("serchname") String serchname);

    //搜索历史
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=old_serch")
    Observable<MFOrderSearchLiShiBean> getordersearchlishi(@Field("time") String time, @Field("token") String token);

    //删除搜索历史
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=flush_old_serch")
    Observable<MsgBean> getdelordersearchlishi(@Field("time") String time, @Field("token") String token);

    //订单详情
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=detail_order")
    Observable<MFOrderDetailBean> getorderdetail(@Field("time") String time, @Field("token") String token, @Field("is_pay") String is_pay, @Field("oid") String oid, @Field("mf_type") String mf_type);

    //评价/取消订单
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=status_order")
    Observable<MFOrderCancelBean> getordercancel(@Field("time") String time, @Field("token") String token, @Field("status") String status, @Field("SkipUIIdentifier") String SkipUIIdentifier, @Field("oid") String oid, @Field("type") String type);

    //查看物流/确认收货
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=status_order")
    Observable<MFOrderWuLiuBean> getorderwuliu(@Field("time") String time, @Field("token") String token, @Field("status") String status, @Field("SkipUIIdentifier") String SkipUIIdentifier, @Field("oid") String oid, @Field("type") String type);

    //查看物流/确认收货
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=status_order")
    Observable<MFOrderShouHuoBean> getordershouhuo(@Field("time") String time, @Field("token") String token, @Field("status") String status, @Field("SkipUIIdentifier") String SkipUIIdentifier, @Field("oid") String oid, @Field("type") String type);

    //查询支付结果
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=get_payment")
    Observable<MFPayOkBean> getpayok(@Field("time") String time, @Field("token") String token, @Field("oid") String oid);

    //收货地址列表
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=address_list")
    Observable<MemberAddressBean> getaddresslist(@Field("time") String time, @Field("token") String token);

    //会员中心
    @FormUrlEncoded
    @POST("?mod=appapi&act=appMemberLists&ctrl=getIndex")
    Observable<List<HomeData>> getzixuan(@Field("time") String time, @Field("token") String token);

    //我的代理
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=regionsee")
    Observable<MyGeneralizeBean> gettg(@Field("time") String time, @Field("token") String token, @Field("begintime") String begintime, @Field("endtime") String endtime);

    //我的格仓订单
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=get_myshop_order")
    Observable<MyShoppingOrderBean> getmyshoppingorder(@Field("time") String time, @Field("token") String token, @Field("is_pay") String is_pay, @Field("serchname") String serchname, @Field("shop_id") String shop_id);

    //商品订单详情
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=detail_order")
    Observable<MFOrderDetailBean> getMallOrderDetail(@Field("time") String time, @Field("token") String token, @Field("is_pay") String is_pay, @Field("oid") String oid);

    //我的支出
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=zwmf_budGet")
    Observable<MyInOutBean> getmyinout(@Field("time") String time, @Field("token") String token, @Field("status") String status, @Field("type") String type);

    //去提现提示信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=appWithdrawals&ctrl=showhome")
    Observable<ExtractBean> getlingxian(@Field("time") String time, @Field("token") String token, @Field("is_sqdl") int is_sqdl);

    //获取银行信息和支付宝信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=appWithdrawals&ctrl=settixian")
    Observable<ShowPayBean> getshowpay(@Field("time") String time, @Field("token") String token);

    //判断是否绑定了微信
    @FormUrlEncoded
    @POST("?mod=appapi&act=appWithdrawals&ctrl=islogin")
    Observable<MsgBean> getguanlian(@Field("time") String time, @Field("token") String token);

    //提交提现身份验证
    @FormUrlEncoded
    @POST("?mod=appapi&act=appWithdrawals&ctrl=checknumber")
    Observable<MsgBean> gettxsfyz2(@Field("time") String time, @Field("token") String token, @Field("username") String username, @Field("number") String number);

    //提现身份验证状态
    @FormUrlEncoded
    @POST("?mod=appapi&act=appWithdrawals&ctrl=ischecknumber")
    Observable<MsgStatusBean> gettxsfyz(@Field("time") String time, @Field("token") String token);

    //我的会员期限 会员期限过期 建议提现金额
    @FormUrlEncoded
    @POST("?mod=appapi&act=appCeshi&ctrl=regionisvip")
    Observable<MsgBean> getvipdate(@Field("time") String time, @Field("token") String token);

    //会员单对账单
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=personal")
    Observable<MFStatementBean> getstatement(@Field("time") String time, @Field("token") String token);

    /*--------------------支付宝信息回调--*/

    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods&ctrl=zhifu")
    Observable<Object> getzhifu(@FieldMap Map<String, String> params);

    //    店铺申请上线
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=is_shop_status")
    Observable<ApplyStoreIsStatusBean> getapplystoreisstatus(@Field("time") String time, @Field("token") String token);

    //商家入驻
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=get_class")
    Observable<ApplyStoreJBXXLMBean> getapplystorejbxxlm(@Field("time") String time, @Field("token") String token, @Field("classid") String classid, @Field("bigid") String bigid);

    //类目
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=get_class")
    Observable<ApplyStoreJBXXLM2Bean> getapplystorejbxxlm2(@Field("time") String time, @Field("token") String token, @Field("classid") String classid, @Field("bigid") String bigid);

    //类目
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=get_class")
    Observable<ApplyStoreJBXXLM3Bean> getapplystorejbxxlm3(@Field("time") String time, @Field("token") String token, @Field("classid") String classid, @Field("bigid") String bigid);

    /**
     * Takes only time and token and returns XieBean, the type getxie also uses for ctrl=xieyi. The
     * two endpoints sit under different act values (appCeshi and zwmf_shop), yet both replies must
     * parse into the same shape. A change to XieBean therefore changes how both replies are read
     * at once.
     */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=shop_xieyi")
    Observable<XieBean> getshopxie(@Field("time") String time, @Field("token") String token);

    //店铺基本信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=show_message")
    Observable<ApplyStoreOldJBXXBean> getapplystoreoldjbxx(@Field("time") String time, @Field("token") String token);

    /**
     * Sends 21 form fields in one request, all declared as String, so the image fields
     * special_img, shop_img and img1 to img4 carry text values, not uploaded file parts. The
     * parameters are positional and share one type, so swapping two arguments still compiles and
     * silently sends the wrong values; keep call sites in exactly this order. Retrofit skips any
     * field whose value is null instead of sending it empty. The reply type ApplyStoreJBXXBean is
     * shared with the write_body and write_my_info calls below, so one result handler can serve
     * all three.
     */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=write_message")
    Observable<ApplyStoreJBXXBean> getapplystorejbxx(@Field("time") String time, @Field("token") String token, @Field("username") String username, @Field("tel") String tel, @Field("email") String email, @Field("name") String name, @Field("kfphone") String kfphone, @Field("type_class") String type_class,
                                                     @Field("special_img") String special_img, @Field("img4") String img4, @Field("address") String address, @Field("address_info") String address_info, @Field("shop_img") String shop_img, @Field("img1") String img1, @Field("img2") String img2,
                                                     @Field("img3") String img3, @Field("web_url") String web_url, @Field("momo") String momo, @Field("read_status") String read_status, @Field("is_upload") String is_upload, @Field("sales_type") String sales_type);

    //店铺资料
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=show_body_message")
    Observable<ApplyStoreOldZTXXBean> getapplystoreoldztxx(@Field("time") String time, @Field("token") String token);

    /**
     * Sends 11 fields: time, token, zj_type, enter_name, scc_code, an address plus address_info
     * pair, bus_scope, jy_date, one image field img1, and is_upload. jy_date and scc_code are
     * plain strings, so their format is whatever the caller builds, and nothing here checks them.
     * Like write_message above, this call reports through ApplyStoreJBXXBean. A null argument
     * drops that field from the body rather than clearing it.
     */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=write_body")
    Observable<ApplyStoreJBXXBean> getapplystoreztxx(@Field("time") String time, @Field("token") String token, @Field("zj_type") String zj_type, @Field("enter_name") String enter_name, @Field("scc_code") String scc_code,
                                                     @Field("address") String address, @Field("address_info") String address_info, @Field("bus_scope") String bus_scope, @Field("jy_date") String jy_date, @Field("img1") String img1, @Field("is_upload") String is_upload);

    //企业证件信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=get_enter_msg")
    Observable<ApplyStoreQYZJBean> getapplystoreqyzj(@Field("time") String time, @Field("token") String token);

    //身份证件信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=get_card_msg")
    Observable<ApplyStoreSFZJBean> getapplystoresfzj(@Field("time") String time, @Field("token") String token);

    //店铺身份证信息
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=show_my_info")
    Observable<ApplyStoreOldDZXXBean> getapplystoreolddzxx(@Field("time") String time, @Field("token") String token);

    /**
     * Sends 10 fields counting time and token: fr_name, card_type, card_number, card_date, the
     * image fields img1 to img3, and is_upload. The names img1 to img3 also appear in
     * write_message and write_body, but each method is a separate request, so the values never mix
     * between calls. All parameters are positional Strings, so argument order at the call site is
     * the only guard against sending card_date where card_number belongs. The reply again parses
     * into ApplyStoreJBXXBean.
     */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=write_my_info")
    Observable<ApplyStoreJBXXBean> getapplystordztxx(@Field("time") String time, @Field("token") String token, @Field("fr_name") String fr_name, @Field("card_type") String card_type, @Field("card_number") String card_number,
                                                     @Field("card_date") String card_date, @Field("img1") String img1, @Field("img2") String img2, @Field("img3") String img3, @Field("is_upload") String is_upload);

    //最终提交审核
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=shop_submit")
    Observable<ApplyStoreTJSHBean> getapplystoretjsh(@Field("time") String time, @Field("token") String token);

    /**
     * 店铺信息展示
     */

    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop&ctrl=shop_show")
    Observable<ApplyStoreXXZHBean> getapplystorexxzh(@Field("time") String time, @Field("token") String token, @Field("type") String type);

    //修改属性
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=update_guige_value")
    Observable<ApplyStoreGGBCBean> getapplystoreggbc(@Field("time") String time, @Field("token") String token, @Field("specs_num") String specs_num, @Field("value_id") String value_id);

    //获取规格列表
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=get_guige_list")
    Observable<ApplyStoreGGMOldBean> getapplystoreggmold(@Field("time") String time, @Field("token") String token);

    //添加规格
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=add_guige")
    Observable<ApplyStoreGGMTJBean> getapplystoreggmtj(@Field("time") String time, @Field("token") String token, @Field("name") String name);

    //获取规格值
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=get_guige_value")
    Observable<ApplyStoreGGMZBean> getapplystoreggmz(@Field("time") String time, @Field("token") String token);

    //删除规格
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=guige_delete")
    Observable<MsgBean> getapplystoreggmz(@Field("time") String time, @Field("token") String token, @Field("specs_num") String specs_num);


    //规格值详情
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=guige_mingxi_info")
    Observable<ApplyStoreGGXQBean> getapplystoreggxq(@Field("time") String time, @Field("token") String token, @Field("specs_num") String specs_num, @Field("value_id") String value_id);

    //规格值列表
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=get_value_list")
    Observable<ApplyStoreGGZOldBean> getapplystoreggzold(@Field("time") String time, @Field("token") String token, @Field("specs_num") String specs_num);

    //添加规格值
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=add_value")
    Observable<ApplyStoreGGZTJBean> getapplystoreggztj(@Field("time") String time, @Field("token") String token, @Field("specs_num") String specs_num, @Field("specs_value") String specs_value);

    //修改规格值
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=update_value")
    Observable<MsgBean> getapplystoreggzxg(@Field("time") String time, @Field("token") String token, @Field("specs_num") String specs_num, @Field("value_id") String value_id);

    //产品列表
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=shop_goods_list")
    Observable<StoreCommodityBean> getstorecommodity(@Field("time") String time, @Field("token") String token, @Field("status") String status);

    //商品操作
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=shop_goods_delete")
    Observable<StoreCommoditySCBean> getstorecommoditysc(@Field("time") String time, @Field("token") String token, @Field("shop_num") String shop_num, @Field("shop_status") String shop_status);

    /**
     * Sends the same four leading fields as getstorecommoditysc plus is_sj, but posts to
     * ctrl=shop_goods_issj instead of shop_goods_delete. Both calls parse into
     * StoreCommoditySCBean, so a caller can route either reply through one handler. shop_num and
     * shop_status sit in the same positions in both methods, which keeps their call sites
     * parallel. The next method, getshoppingayok, mirrors getpayok: it has the same three fields
     * and the same MFPayOkBean result, but posts under act=zwmf_goods_list instead of zwmf_goods.
     */
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_shop_goods&ctrl=shop_goods_issj")
    Observable<StoreCommoditySCBean> getstorecommodityissj(@Field("time") String time, @Field("token") String token, @Field("shop_num") String shop_num, @Field("shop_status") String shop_status, @Field("is_sj") String is_sj);


    /**********************格仓订单************************/
    @FormUrlEncoded
    @POST("?mod=appapi&act=zwmf_goods_list&ctrl=get_payment")
    Observable<MFPayOkBean> getshoppingayok(@Field("time") String time, @Field("token") String token, @Field("oid") String oid);


}
