/*
 * Holds one goods record as a plain bean that Gson fills field by field from JSON. Callers read it
 * back through the getters or, for the public fields, directly. Gson matches each non-transient
 * field to the JSON key with the same name. The exceptions are the four int fields marked
 * @SerializedName, which take the keys named after their transient String twins. Nested JSON
 * objects are read into six static nested classes, and five of them share one eight-field shape.
 * No method validates, converts or derives anything: each getter returns its field and each setter
 * assigns it, so the object holds exactly what was parsed or last set.
 */
package com.talvonex.hry.enty;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The class has only the implicit no-argument constructor, so Gson can create an instance and then
 * write fields by reflection. Any key missing from the JSON leaves its field at the Java default:
 * null for String, List and nested-bean fields, and 0 for int fields. With default reflection,
 * Gson ignores JSON keys that match no field, so extra keys do not break parsing.
 */
public class MyFavorite {
    /**
     * The field name starts with a capital letter, and Gson's default naming uses the name
     * unchanged, so only the key "SkipUIIdentifier" with that exact case fills it. The nested
     * CouponExchangeBean has its own field with the same name; Gson parses the two separately, and
     * nothing keeps them in step.
     */
    private String SkipUIIdentifier;
    /**
     * This field is public, like several below, so code can read or write it without the accessor.
     * The setter only assigns, so both routes leave the same state.
     */
    public String app_fanli_off_str;
    private BtnFxzBean btn_fxz;
    private BtnZgzBean btn_zgz;
    /**
     * Gson reads this field from the key spelled "ciry". Renaming the field changes the key Gson
     * looks for, and existing JSON would then leave it null.
     */
    private String ciry;
    /**
     * An int field like this one accepts a JSON number or a quoted whole number, so
     * "comm_goods":"5" is stored as 5. A fractional or non-numeric value such as "5.5" or "abc"
     * makes Gson fail the whole parse, not just this field.
     */
    private int comm_goods;
    private int commission;
    private String copy_doc_btncolor;
    private String copy_doc_color;
    private String copy_doc_str;
    private String cost_price_color;
    private CouponExchangeBean coupon_exchange;
    private String doc_color;
    private String doc_str;
    private String fan_all_str;
    /**
     * fbili is a String while fx_commission_bili further down is an int. A value like "12.5" fits
     * here but would fail the parse in the int field, and comparing the two needs fbili parsed
     * first.
     */
    private String fbili;
    private int fcommission;
    /**
     * fcommission (int) and fcommission_str (String) come from separate keys. Nothing in this
     * class keeps one consistent with the other, so a record can carry a number in one and
     * unrelated text in the other.
     */
    private String fcommission_str;
    private int fcommissionshow;
    /**
     * fnuo_id, goodsid and id are three separate keys. None is filled from another, so a parsed
     * record may have any mix of them null.
     */
    public String fnuo_id;
    public String fnuo_url;
    private int fx_commission;
    private int fx_commission_bili;
    private String fxz;
    /**
     * This field's name begins with "get", so its accessors come out as getGetGoodsType and
     * setGetGoodsType. The JSON key is still "getGoodsType".
     */
    private String getGoodsType;
    /**
     * Prices are stored as the raw strings from JSON. A JSON number sent here is kept as its text,
     * so 19.9 becomes "19.9". Callers that do arithmetic must parse the string themselves and
     * handle empty or non-numeric values.
     */
    public String goods_cost_price;
    private String goods_fanli_bjimg;
    private String goods_ico_one;
    public String goods_img;
    private String goods_label_img;
    public String goods_price;
    private String goods_quanbj_bjimg;
    private String goods_quanfont_bjimg;
    private String goods_sales;
    private String goods_sales_ico;
    private String goods_sharebtn_bjico;
    private String goods_sharebtn_bjimg;
    private String goods_sharezhuan_img;
    private String goods_store_img;
    public String goods_title;
    private String goodsfcommissionstr_color;
    public String goodsid;
    private String goodssharestr_btncolor;
    private String goodssharestr_color;
    private String goodsyhqstr_color;
    public String highcommission_wap_url;
    public String ico;
    public String id;
    /**
     * Gson builds this list from a JSON array. A missing key leaves it null rather than empty, so
     * readers must null-check before iterating.
     */
    private List<String> imgArr;
    private ImgFxzBean img_fxz;
    private ImgSjzBean img_sjz;
    private int is_dq_yhqurl;
    private int is_extend;
    private int is_hide_fl;
    private int is_hide_sharefl;
    private int is_need_exchange;
    private int is_qg;
    private int is_qiangguang;
    /**
     * The JSON key "is_tlj" is read into the int field is_tljX (through the annotation below); the
     * String field is_tlj is transient, so Gson skips it and it holds only what setIs_tlj sets.
     * Setting one never updates the other.
     */
    private transient String is_tlj;
    /**
     * The transient modifier on is_tlj is what lets this annotation claim the key "is_tlj". If
     * both fields were serialisable, Gson would reject the class because two fields would map to
     * one JSON name, and every parse of MyFavorite would fail.
     */
    @SerializedName("is_tlj")
    private int is_tljX;
    /**
     * The String field jd and the int field jdX are paired in the same way as is_tlj and is_tljX:
     * only jdX reads the key "jd".
     */
    private transient String jd;
    @SerializedName("jd")
    private int jdX;
    /**
     * jd_url is read from its own key, "jd_url". It is not affected by the transient jd field or
     * by jdX.
     */
    public String jd_url;
    private MidZgzBean mid_zgz;
    private String mylike_all_msg;
    private int one_tlj_val;
    private String open_iid;
    /**
     * The String field pdd and the int field pddX are paired in the same way: only pddX reads "pdd".
     */
    private transient String pdd;
    @SerializedName("pdd")
    private int pddX;
    private String pg_url;
    private String price_color;
    private String price_fontcolor;
    private String price_str;
    private String provcity;
    private int remind;
    public String return_title;
    private String sales_color;
    private String sales_str;
    private String share_img;
    public String shop_id;
    private String shop_img;
    private String shop_title;
    private String shop_type;
    private String shoptitle_color;
    /**
     * show_img_arr is a list separate from imgArr, with its own key. Neither is derived from the
     * other, and either can be null while the other is filled.
     */
    private List<String> show_img_arr;
    private String show_type_str;
    private String store_id;
    private String str_count;
    private String taoqianggou_cancelremind_img;
    private String taoqianggou_quan_color;
    private String taoqianggou_quan_img;
    private String taoqianggou_remind_img;
    private int tide_life;
    /**
     * time is kept as the text the JSON gave. No parsing into a date or number happens in this
     * class.
     */
    private String time;
    private String title_color;
    private String type;
    private String uid;
    /**
     * The String field wph and the int field wphX are paired in the same way: only wphX reads "wph".
     */
    private transient String wph;
    /**
     * Because the String twins are transient, toJson also leaves them out. A value stored through
     * setWph, setPdd, setJd or setIs_tlj is lost when the object is serialised, while wphX, pddX,
     * jdX and is_tljX are written under the plain keys.
     */
    @SerializedName("wph")
    private int wphX;
    /**
     * yhq is an int, while yhq_price, yhq_span, yhq_url and yhq_use_time are Strings. Each comes
     * from its own key, and none is computed from another.
     */
    private int yhq;
    public String yhq_price;
    private String yhq_span;
    private String yhq_url;
    private String yhq_use_time;
    private int zhe;

    /**
     * After Gson parsing this returns null unless setWph was called on this instance. The parsed
     * "wph" value is read through getWphX instead.
     */
    public String getWph() {
        return this.wph;
    }

    /**
     * Changes only the transient String. getWphX keeps returning the parsed int, and toJson does
     * not write this value.
     */
    public void setWph(String wph) {
        this.wph = wph;
    }

    /**
     * After Gson parsing this returns null unless setIs_tlj was called. The value read from the
     * "is_tlj" key is available through getIs_tljX.
     */
    public String getIs_tlj() {
        return this.is_tlj;
    }

    public void setIs_tlj(String is_tlj) {
        this.is_tlj = is_tlj;
    }

    public String getYhq_url() {
        return this.yhq_url;
    }

    public void setYhq_url(String yhq_url) {
        this.yhq_url = yhq_url;
    }

    /**
     * This returns the transient String, which Gson never fills. The parsed "pdd" value is in
     * getPddX.
     */
    public String getPdd() {
        return this.pdd;
    }

    public void setPdd(String pdd) {
        this.pdd = pdd;
    }

    /**
     * This returns the transient String, which Gson never fills. The parsed "jd" value is in
     * getJdX, and the separate jd_url field is unrelated.
     */
    public String getJd() {
        return this.jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getMylike_all_msg() {
        return this.mylike_all_msg;
    }

    public void setMylike_all_msg(String mylike_all_msg) {
        this.mylike_all_msg = mylike_all_msg;
    }

    public String getGetGoodsType() {
        return this.getGoodsType;
    }

    public void setGetGoodsType(String getGoodsType) {
        this.getGoodsType = getGoodsType;
    }

    public String getIco() {
        return this.ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getApp_fanli_off_str() {
        return this.app_fanli_off_str;
    }

    public void setApp_fanli_off_str(String app_fanli_off_str) {
        this.app_fanli_off_str = app_fanli_off_str;
    }

    public String getReturn_title() {
        return this.return_title;
    }

    public void setReturn_title(String return_title) {
        this.return_title = return_title;
    }

    public String getFnuo_url() {
        return this.fnuo_url;
    }

    public void setFnuo_url(String fnuo_url) {
        this.fnuo_url = fnuo_url;
    }

    public String getYhq_price() {
        return this.yhq_price;
    }

    public void setYhq_price(String yhq_price) {
        this.yhq_price = yhq_price;
    }

    public String getJd_url() {
        return this.jd_url;
    }

    public void setJd_url(String jd_url) {
        this.jd_url = jd_url;
    }

    public String getShop_id() {
        return this.shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getHighcommission_wap_url() {
        return this.highcommission_wap_url;
    }

    public void setHighcommission_wap_url(String highcommission_wap_url) {
        this.highcommission_wap_url = highcommission_wap_url;
    }

    public String getGoodsid() {
        return this.goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getFnuo_id() {
        return this.fnuo_id;
    }

    public void setFnuo_id(String fnuo_id) {
        this.fnuo_id = fnuo_id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_cost_price() {
        return this.goods_cost_price;
    }

    public void setGoods_cost_price(String goods_cost_price) {
        this.goods_cost_price = goods_cost_price;
    }

    public String getGoods_title() {
        return this.goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_img() {
        return this.goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return this.goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Returns the outer record's identifier. The one inside the coupon_exchange object is read
     * through getCoupon_exchange().getSkipUIIdentifier(), after checking that getCoupon_exchange()
     * is not null.
     */
    public String getSkipUIIdentifier() {
        return this.SkipUIIdentifier;
    }

    public void setSkipUIIdentifier(String skipUIIdentifier) {
        this.SkipUIIdentifier = skipUIIdentifier;
    }

    /**
     * Returns the nested bean object itself, so changes made through its setters show up in this
     * record. The result is null when the JSON had no "btn_fxz" object.
     */
    public BtnFxzBean getBtn_fxz() {
        return this.btn_fxz;
    }

    public void setBtn_fxz(BtnFxzBean btn_fxz) {
        this.btn_fxz = btn_fxz;
    }

    public BtnZgzBean getBtn_zgz() {
        return this.btn_zgz;
    }

    public void setBtn_zgz(BtnZgzBean btn_zgz) {
        this.btn_zgz = btn_zgz;
    }

    public String getCiry() {
        return this.ciry;
    }

    public void setCiry(String ciry) {
        this.ciry = ciry;
    }

    public int getComm_goods() {
        return this.comm_goods;
    }

    public void setComm_goods(int comm_goods) {
        this.comm_goods = comm_goods;
    }

    public int getCommission() {
        return this.commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public String getCopy_doc_btncolor() {
        return this.copy_doc_btncolor;
    }

    public void setCopy_doc_btncolor(String copy_doc_btncolor) {
        this.copy_doc_btncolor = copy_doc_btncolor;
    }

    public String getCopy_doc_color() {
        return this.copy_doc_color;
    }

    public void setCopy_doc_color(String copy_doc_color) {
        this.copy_doc_color = copy_doc_color;
    }

    public String getCopy_doc_str() {
        return this.copy_doc_str;
    }

    public void setCopy_doc_str(String copy_doc_str) {
        this.copy_doc_str = copy_doc_str;
    }

    public String getCost_price_color() {
        return this.cost_price_color;
    }

    public void setCost_price_color(String cost_price_color) {
        this.cost_price_color = cost_price_color;
    }

    /**
     * Null when the JSON had no "coupon_exchange" object. Callers must check for null before
     * reading any of its fields.
     */
    public CouponExchangeBean getCoupon_exchange() {
        return this.coupon_exchange;
    }

    public void setCoupon_exchange(CouponExchangeBean coupon_exchange) {
        this.coupon_exchange = coupon_exchange;
    }

    public String getDoc_color() {
        return this.doc_color;
    }

    public void setDoc_color(String doc_color) {
        this.doc_color = doc_color;
    }

    public String getDoc_str() {
        return this.doc_str;
    }

    public void setDoc_str(String doc_str) {
        this.doc_str = doc_str;
    }

    public String getFan_all_str() {
        return this.fan_all_str;
    }

    public void setFan_all_str(String fan_all_str) {
        this.fan_all_str = fan_all_str;
    }

    public String getFbili() {
        return this.fbili;
    }

    public void setFbili(String fbili) {
        this.fbili = fbili;
    }

    public int getFcommission() {
        return this.fcommission;
    }

    public void setFcommission(int fcommission) {
        this.fcommission = fcommission;
    }

    public String getFcommission_str() {
        return this.fcommission_str;
    }

    public void setFcommission_str(String fcommission_str) {
        this.fcommission_str = fcommission_str;
    }

    public int getFcommissionshow() {
        return this.fcommissionshow;
    }

    public void setFcommissionshow(int fcommissionshow) {
        this.fcommissionshow = fcommissionshow;
    }

    public int getFx_commission() {
        return this.fx_commission;
    }

    public void setFx_commission(int fx_commission) {
        this.fx_commission = fx_commission;
    }

    public int getFx_commission_bili() {
        return this.fx_commission_bili;
    }

    public void setFx_commission_bili(int fx_commission_bili) {
        this.fx_commission_bili = fx_commission_bili;
    }

    public String getFxz() {
        return this.fxz;
    }

    public void setFxz(String fxz) {
        this.fxz = fxz;
    }

    public String getGoods_fanli_bjimg() {
        return this.goods_fanli_bjimg;
    }

    public void setGoods_fanli_bjimg(String goods_fanli_bjimg) {
        this.goods_fanli_bjimg = goods_fanli_bjimg;
    }

    public String getGoods_ico_one() {
        return this.goods_ico_one;
    }

    public void setGoods_ico_one(String goods_ico_one) {
        this.goods_ico_one = goods_ico_one;
    }

    public String getGoods_label_img() {
        return this.goods_label_img;
    }

    public void setGoods_label_img(String goods_label_img) {
        this.goods_label_img = goods_label_img;
    }

    public String getGoods_quanbj_bjimg() {
        return this.goods_quanbj_bjimg;
    }

    public void setGoods_quanbj_bjimg(String goods_quanbj_bjimg) {
        this.goods_quanbj_bjimg = goods_quanbj_bjimg;
    }

    public String getGoods_quanfont_bjimg() {
        return this.goods_quanfont_bjimg;
    }

    public void setGoods_quanfont_bjimg(String goods_quanfont_bjimg) {
        this.goods_quanfont_bjimg = goods_quanfont_bjimg;
    }

    public String getGoods_sales() {
        return this.goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public String getGoods_sales_ico() {
        return this.goods_sales_ico;
    }

    public void setGoods_sales_ico(String goods_sales_ico) {
        this.goods_sales_ico = goods_sales_ico;
    }

    public String getGoods_sharebtn_bjico() {
        return this.goods_sharebtn_bjico;
    }

    public void setGoods_sharebtn_bjico(String goods_sharebtn_bjico) {
        this.goods_sharebtn_bjico = goods_sharebtn_bjico;
    }

    public String getGoods_sharebtn_bjimg() {
        return this.goods_sharebtn_bjimg;
    }

    public void setGoods_sharebtn_bjimg(String goods_sharebtn_bjimg) {
        this.goods_sharebtn_bjimg = goods_sharebtn_bjimg;
    }

    public String getGoods_sharezhuan_img() {
        return this.goods_sharezhuan_img;
    }

    public void setGoods_sharezhuan_img(String goods_sharezhuan_img) {
        this.goods_sharezhuan_img = goods_sharezhuan_img;
    }

    public String getGoods_store_img() {
        return this.goods_store_img;
    }

    public void setGoods_store_img(String goods_store_img) {
        this.goods_store_img = goods_store_img;
    }

    public String getGoodsfcommissionstr_color() {
        return this.goodsfcommissionstr_color;
    }

    public void setGoodsfcommissionstr_color(String goodsfcommissionstr_color) {
        this.goodsfcommissionstr_color = goodsfcommissionstr_color;
    }

    public String getGoodssharestr_btncolor() {
        return this.goodssharestr_btncolor;
    }

    public void setGoodssharestr_btncolor(String goodssharestr_btncolor) {
        this.goodssharestr_btncolor = goodssharestr_btncolor;
    }

    public String getGoodssharestr_color() {
        return this.goodssharestr_color;
    }

    public void setGoodssharestr_color(String goodssharestr_color) {
        this.goodssharestr_color = goodssharestr_color;
    }

    public String getGoodsyhqstr_color() {
        return this.goodsyhqstr_color;
    }

    public void setGoodsyhqstr_color(String goodsyhqstr_color) {
        this.goodsyhqstr_color = goodsyhqstr_color;
    }

    public ImgFxzBean getImg_fxz() {
        return this.img_fxz;
    }

    public void setImg_fxz(ImgFxzBean img_fxz) {
        this.img_fxz = img_fxz;
    }

    public ImgSjzBean getImg_sjz() {
        return this.img_sjz;
    }

    public void setImg_sjz(ImgSjzBean img_sjz) {
        this.img_sjz = img_sjz;
    }

    /**
     * Like every int getter here, this returns 0 both when the key was absent and when the JSON
     * sent 0. The class keeps no separate record of presence, so the two cases cannot be told
     * apart.
     */
    public int getIs_dq_yhqurl() {
        return this.is_dq_yhqurl;
    }

    public void setIs_dq_yhqurl(int is_dq_yhqurl) {
        this.is_dq_yhqurl = is_dq_yhqurl;
    }

    public int getIs_extend() {
        return this.is_extend;
    }

    public void setIs_extend(int is_extend) {
        this.is_extend = is_extend;
    }

    public int getIs_hide_fl() {
        return this.is_hide_fl;
    }

    public void setIs_hide_fl(int is_hide_fl) {
        this.is_hide_fl = is_hide_fl;
    }

    public int getIs_hide_sharefl() {
        return this.is_hide_sharefl;
    }

    public void setIs_hide_sharefl(int is_hide_sharefl) {
        this.is_hide_sharefl = is_hide_sharefl;
    }

    public int getIs_need_exchange() {
        return this.is_need_exchange;
    }

    public void setIs_need_exchange(int is_need_exchange) {
        this.is_need_exchange = is_need_exchange;
    }

    public int getIs_qg() {
        return this.is_qg;
    }

    public void setIs_qg(int is_qg) {
        this.is_qg = is_qg;
    }

    public int getIs_qiangguang() {
        return this.is_qiangguang;
    }

    public void setIs_qiangguang(int is_qiangguang) {
        this.is_qiangguang = is_qiangguang;
    }

    /**
     * Holds the value parsed from the "is_tlj" key. A missing key and an explicit 0 both give 0,
     * and a quoted "1" gives 1.
     */
    public int getIs_tljX() {
        return this.is_tljX;
    }

    /**
     * Changes only the int. getIs_tlj keeps returning whatever setIs_tlj last stored, or null.
     */
    public void setIs_tljX(int is_tljX) {
        this.is_tljX = is_tljX;
    }

    /**
     * Holds the value parsed from the "jd" key. It is 0 when the key is missing, and it is
     * unrelated to the transient String that getJd returns.
     */
    public int getJdX() {
        return this.jdX;
    }

    public void setJdX(int jdX) {
        this.jdX = jdX;
    }

    public MidZgzBean getMid_zgz() {
        return this.mid_zgz;
    }

    public void setMid_zgz(MidZgzBean mid_zgz) {
        this.mid_zgz = mid_zgz;
    }

    public int getOne_tlj_val() {
        return this.one_tlj_val;
    }

    public void setOne_tlj_val(int one_tlj_val) {
        this.one_tlj_val = one_tlj_val;
    }

    public String getOpen_iid() {
        return this.open_iid;
    }

    public void setOpen_iid(String open_iid) {
        this.open_iid = open_iid;
    }

    /**
     * Holds the value parsed from the "pdd" key. It is 0 when the key is missing, and a
     * non-integer value fails the parse of the whole record.
     */
    public int getPddX() {
        return this.pddX;
    }

    public void setPddX(int pddX) {
        this.pddX = pddX;
    }

    public String getPg_url() {
        return this.pg_url;
    }

    public void setPg_url(String pg_url) {
        this.pg_url = pg_url;
    }

    public String getPrice_color() {
        return this.price_color;
    }

    public void setPrice_color(String price_color) {
        this.price_color = price_color;
    }

    public String getPrice_fontcolor() {
        return this.price_fontcolor;
    }

    public void setPrice_fontcolor(String price_fontcolor) {
        this.price_fontcolor = price_fontcolor;
    }

    public String getPrice_str() {
        return this.price_str;
    }

    public void setPrice_str(String price_str) {
        this.price_str = price_str;
    }

    public String getProvcity() {
        return this.provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public int getRemind() {
        return this.remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getSales_color() {
        return this.sales_color;
    }

    public void setSales_color(String sales_color) {
        this.sales_color = sales_color;
    }

    public String getSales_str() {
        return this.sales_str;
    }

    public void setSales_str(String sales_str) {
        this.sales_str = sales_str;
    }

    public String getShare_img() {
        return this.share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShop_img() {
        return this.shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShop_title() {
        return this.shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getShop_type() {
        return this.shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShoptitle_color() {
        return this.shoptitle_color;
    }

    public void setShoptitle_color(String shoptitle_color) {
        this.shoptitle_color = shoptitle_color;
    }

    public String getStore_id() {
        return this.store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStr_count() {
        return this.str_count;
    }

    public void setStr_count(String str_count) {
        this.str_count = str_count;
    }

    public String getTaoqianggou_cancelremind_img() {
        return this.taoqianggou_cancelremind_img;
    }

    public void setTaoqianggou_cancelremind_img(String taoqianggou_cancelremind_img) {
        this.taoqianggou_cancelremind_img = taoqianggou_cancelremind_img;
    }

    public String getTaoqianggou_quan_color() {
        return this.taoqianggou_quan_color;
    }

    public void setTaoqianggou_quan_color(String taoqianggou_quan_color) {
        this.taoqianggou_quan_color = taoqianggou_quan_color;
    }

    public String getTaoqianggou_quan_img() {
        return this.taoqianggou_quan_img;
    }

    public void setTaoqianggou_quan_img(String taoqianggou_quan_img) {
        this.taoqianggou_quan_img = taoqianggou_quan_img;
    }

    public String getTaoqianggou_remind_img() {
        return this.taoqianggou_remind_img;
    }

    public void setTaoqianggou_remind_img(String taoqianggou_remind_img) {
        this.taoqianggou_remind_img = taoqianggou_remind_img;
    }

    public int getTide_life() {
        return this.tide_life;
    }

    public void setTide_life(int tide_life) {
        this.tide_life = tide_life;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle_color() {
        return this.title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Holds the value parsed from the "wph" key, and it is the field toJson writes back under that
     * name. setWph does not touch it.
     */
    public int getWphX() {
        return this.wphX;
    }

    public void setWphX(int wphX) {
        this.wphX = wphX;
    }

    public int getYhq() {
        return this.yhq;
    }

    public void setYhq(int yhq) {
        this.yhq = yhq;
    }

    public String getYhq_span() {
        return this.yhq_span;
    }

    public void setYhq_span(String yhq_span) {
        this.yhq_span = yhq_span;
    }

    public String getYhq_use_time() {
        return this.yhq_use_time;
    }

    public void setYhq_use_time(String yhq_use_time) {
        this.yhq_use_time = yhq_use_time;
    }

    public int getZhe() {
        return this.zhe;
    }

    public void setZhe(int zhe) {
        this.zhe = zhe;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to it or clearing it changes this
     * record's state, and the result can be null.
     */
    public List<String> getImgArr() {
        return this.imgArr;
    }

    /**
     * Stores the caller's list reference as given, including null. Later changes the caller makes
     * to that list show through getImgArr.
     */
    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this record. The result is
     * null when the key was absent.
     */
    public List<String> getShow_img_arr() {
        return this.show_img_arr;
    }

    public void setShow_img_arr(List<String> show_img_arr) {
        this.show_img_arr = show_img_arr;
    }

    public String getShow_type_str() {
        return this.show_type_str;
    }

    public void setShow_type_str(String show_type_str) {
        this.show_type_str = show_type_str;
    }

    /**
     * The class is static, so Gson can create it without an enclosing MyFavorite instance.
     * BtnFxzBean, BtnZgzBean, ImgFxzBean, ImgSjzBean and MidZgzBean declare the same eight fields
     * but are unrelated types, so an instance of one cannot be passed to another's setter. Gson
     * fills this one from the "btn_fxz" object.
     */
    public static class BtnFxzBean {
        /**
         * bili is a String, so whatever the JSON sends is stored as text. A number such as 0.5
         * arrives as "0.5" and must be parsed before any arithmetic.
         */
        private String bili;
        private String bjcolor;
        private String fontcolor;
        private String img;
        private String img1;
        /**
         * is_show is 0 both when the key is missing and when the JSON sent 0. A quoted whole
         * number is accepted, and a fractional one fails the parse of the whole record.
         */
        private int is_show;
        private String str;
        private String str1;

        public String getBili() {
            return this.bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getBjcolor() {
            return this.bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getFontcolor() {
            return this.fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getImg() {
            return this.img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg1() {
            return this.img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public int getIs_show() {
            return this.is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getStr() {
            return this.str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return this.str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }
    }

    /**
     * Filled from the "btn_zgz" object. Its fields match BtnFxzBean name for name, but the values
     * are parsed separately, so the two beans can differ in every field.
     */
    public static class BtnZgzBean {
        private String bili;
        private String bjcolor;
        private String fontcolor;
        private String img;
        private String img1;
        private int is_show;
        private String str;
        private String str1;

        public String getBili() {
            return this.bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getBjcolor() {
            return this.bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getFontcolor() {
            return this.fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getImg() {
            return this.img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg1() {
            return this.img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public int getIs_show() {
            return this.is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getStr() {
            return this.str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return this.str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }
    }

    /**
     * Filled from the "coupon_exchange" object. Every field in it is a String, including
     * coupon_money and exchange_price, so amounts arrive as text and are never checked or
     * converted here.
     */
    public static class CouponExchangeBean {
        /**
         * Independent of MyFavorite's own SkipUIIdentifier. Gson fills each one from the key
         * inside its own JSON object, and the exact capitalised key is needed here as well.
         */
        private String SkipUIIdentifier;
        private String coupon_exchange_bjimg;
        private String coupon_exchange_btn_img;
        private String coupon_exchange_ico;
        private String coupon_exchange_moneyico;
        private String coupon_money;
        private String coupon_money_color;
        private String exchange_price;
        private String exchange_price_color;
        private String info;
        private String info_color;
        /**
         * The two buttons are described by four separate keys for text and colour. A missing key
         * leaves only that field null and does not affect the others.
         */
        private String left_btn_color;
        private String left_btn_str;
        private String right_btn_color;
        private String right_btn_str;
        /**
         * title, title1 and their two colour fields come from four separate keys. Nothing pairs a
         * title with its colour, so either one may be null alone.
         */
        private String title;
        private String title1;
        private String title1_color;
        private String title_color;

        public String getSkipUIIdentifier() {
            return this.SkipUIIdentifier;
        }

        public void setSkipUIIdentifier(String skipUIIdentifier) {
            this.SkipUIIdentifier = skipUIIdentifier;
        }

        public String getCoupon_exchange_bjimg() {
            return this.coupon_exchange_bjimg;
        }

        public void setCoupon_exchange_bjimg(String coupon_exchange_bjimg) {
            this.coupon_exchange_bjimg = coupon_exchange_bjimg;
        }

        public String getCoupon_exchange_btn_img() {
            return this.coupon_exchange_btn_img;
        }

        public void setCoupon_exchange_btn_img(String coupon_exchange_btn_img) {
            this.coupon_exchange_btn_img = coupon_exchange_btn_img;
        }

        public String getCoupon_exchange_ico() {
            return this.coupon_exchange_ico;
        }

        public void setCoupon_exchange_ico(String coupon_exchange_ico) {
            this.coupon_exchange_ico = coupon_exchange_ico;
        }

        public String getCoupon_exchange_moneyico() {
            return this.coupon_exchange_moneyico;
        }

        public void setCoupon_exchange_moneyico(String coupon_exchange_moneyico) {
            this.coupon_exchange_moneyico = coupon_exchange_moneyico;
        }

        public String getCoupon_money() {
            return this.coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getCoupon_money_color() {
            return this.coupon_money_color;
        }

        public void setCoupon_money_color(String coupon_money_color) {
            this.coupon_money_color = coupon_money_color;
        }

        public String getExchange_price() {
            return this.exchange_price;
        }

        public void setExchange_price(String exchange_price) {
            this.exchange_price = exchange_price;
        }

        public String getExchange_price_color() {
            return this.exchange_price_color;
        }

        public void setExchange_price_color(String exchange_price_color) {
            this.exchange_price_color = exchange_price_color;
        }

        public String getInfo() {
            return this.info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getInfo_color() {
            return this.info_color;
        }

        public void setInfo_color(String info_color) {
            this.info_color = info_color;
        }

        public String getLeft_btn_color() {
            return this.left_btn_color;
        }

        public void setLeft_btn_color(String left_btn_color) {
            this.left_btn_color = left_btn_color;
        }

        public String getLeft_btn_str() {
            return this.left_btn_str;
        }

        public void setLeft_btn_str(String left_btn_str) {
            this.left_btn_str = left_btn_str;
        }

        public String getRight_btn_color() {
            return this.right_btn_color;
        }

        public void setRight_btn_color(String right_btn_color) {
            this.right_btn_color = right_btn_color;
        }

        public String getRight_btn_str() {
            return this.right_btn_str;
        }

        public void setRight_btn_str(String right_btn_str) {
            this.right_btn_str = right_btn_str;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle1() {
            return this.title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getTitle1_color() {
            return this.title1_color;
        }

        public void setTitle1_color(String title1_color) {
            this.title1_color = title1_color;
        }

        public String getTitle_color() {
            return this.title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }
    }

    /**
     * Filled from the "img_fxz" object with the same eight-field shape as the button beans. It is
     * null in the outer record when that object is absent.
     */
    public static class ImgFxzBean {
        private String bili;
        private String bjcolor;
        private String fontcolor;
        private String img;
        private String img1;
        private int is_show;
        private String str;
        private String str1;

        public String getBili() {
            return this.bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getBjcolor() {
            return this.bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getFontcolor() {
            return this.fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getImg() {
            return this.img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg1() {
            return this.img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public int getIs_show() {
            return this.is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getStr() {
            return this.str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return this.str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }
    }

    /**
     * Filled from the "img_sjz" object. Apart from its declared type it behaves like ImgFxzBean:
     * plain fields, with assign-only setters and getters that return the stored value.
     */
    public static class ImgSjzBean {
        private String bili;
        private String bjcolor;
        private String fontcolor;
        private String img;
        private String img1;
        private int is_show;
        private String str;
        private String str1;

        public String getBili() {
            return this.bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getBjcolor() {
            return this.bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getFontcolor() {
            return this.fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getImg() {
            return this.img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg1() {
            return this.img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public int getIs_show() {
            return this.is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getStr() {
            return this.str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return this.str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }
    }

    /**
     * Filled from the "mid_zgz" object. Like the other four beans with this shape, it holds values
     * as sent, and its setters store nulls without complaint.
     */
    public static class MidZgzBean {
        private String bili;
        private String bjcolor;
        private String fontcolor;
        private String img;
        private String img1;
        /**
         * As in the other beans, is_show is 0 when the key is missing, the same value as an
         * explicit 0.
         */
        private int is_show;
        private String str;
        private String str1;

        public String getBili() {
            return this.bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getBjcolor() {
            return this.bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getFontcolor() {
            return this.fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getImg() {
            return this.img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg1() {
            return this.img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public int getIs_show() {
            return this.is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getStr() {
            return this.str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return this.str1;
        }

        /**
         * As in every nested bean, the setter only assigns, so a null passed in is stored as is
         * and later returned by getStr1.
         */
        public void setStr1(String str1) {
            this.str1 = str1;
        }
    }
}
