/*
 * Drives a checkout screen: it loads an order preview and payment options, then pays through
 * account balance, WeChat Pay or Alipay. createActivity picks getOrderInfo (built from cart or
 * goods extras) when no order id was passed, or getOrderPayInfo for an existing order; both fill
 * the address, item list, price summary and per-channel texts into fields. The settle button opens
 * a bottom popup whose checkboxes set yueStatus, wxStatus and zfbStatus; its pay button first
 * creates the order if order_id is null, then doPay splits the total into voucher, commission and
 * third-party amounts and posts them. onAccessComplete routes the reply by flag: balance goes
 * straight to PayOkActivity, WeChat waits for a WXPayEvent on EventBus, and Alipay runs PayTask on
 * a worker thread and returns through mHandler.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.talvonex.hry.MyTaoHua.model.CreateOrderSucceedBean;
import com.talvonex.hry.MyTaoHua.net.TaohuaNetService;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.ExpSubmitOrderAdapter;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.base.net.Network;
import com.talvonex.hry.base.net.StatusFunc;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.enty.MoFangSubmitOrderBean;
import com.talvonex.hry.enty.PayResult;
import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.PayOkActivity;
import com.talvonex.hry.ui.member.AddressActivity;
import com.talvonex.hry.utils.IntBigUtils;
import com.talvonex.hry.utils.NestedExpandaleListView;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OkhttpListener so that the payment request sent by doPay reports back to
 * onAccessComplete on this same instance.
 */
public class OrderCommitActivity extends BaseActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener {

    private ImageView back;
    private RelativeLayout rl_toolbar_shopping_trolley;
    private TextView tv_name_submit_order, tv_phone_submit_order, tv_location_submit_order;
    private ImageView iv_you_submit_order, iv_location_submit_order;
    private NestedExpandaleListView elv_submit_order;
    private ExpSubmitOrderAdapter expSubmitOrderAdapter;
    private TextView tv_spzj_submit_order, tv_yhkj_submit_order, tv_kuaidi_submit_order, tv_sfhj_submit_order, tv_money_submit_order;
    private LinearLayout ll_money_shoppingcar;
    private Button btn_jiesuan_submit_order;
    private PopupWindow pw;
    private TextView tv_title;
    private RelativeLayout ll_jiesuan, rl_location_submit_order;
    /**
     * order_id stays null until an order exists; it comes from the "oid" extra or from the
     * createOrder reply, and decides between creating and paying. The other five are passed
     * unchanged into getOrderInfo and createOrder.
     */
    private String order_id, cartid, goods_id, is_guige, code_num, second_id;
    private String is_cartid;
    private String num, phone, status;
    private TextView tv_name2_submit_order;
    private RelativeLayout rl_bei_submit_order;
    private View v_fgx, v_yhkj;
    private RelativeLayout rl_yhkj__submit_order;
    /**
     * Label texts and icon URLs for each payment channel, taken from the alipay_type list of the
     * latest load and shown in the popup.
     */
    private String zfbstr, wxstr, yuestr;
    private String zfbimg, wximg, yueimg;
    /**
     * Starts as the "aid" extra and is overwritten by each load reply and by the address picker;
     * the settle button refuses to open the popup while it is null.
     */
    private String address_id;
    private String is_hasaddress;
    /**
     * 1 means selected. The checkbox listeners keep wx and zfb mutually exclusive while yue
     * combines with either; initPop2 resets all three each time it opens.
     */
    private int wxStatus = 0;
    private int zfbStatus = 0;
    private int yueStatus = 0;
    /**
     * Raw server strings; initPop2 parses djq, commission and zong_price into BigDecimal, while
     * val is only displayed.
     */
    private String val;
    private String commission;
    private String djq;
    private String zong_price;
    private MoFangSubmitOrderBean.DataBeanX.AlipayTypeBean alipayTypeBean;
    /**
     * The same list instance is handed to ExpSubmitOrderAdapter in initView, so loads must clear
     * and refill it rather than assign a new list, or the adapter would keep showing the old
     * items.
     */
    private ArrayList<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> dataBeans;
    private static final String TAG = "SubmitOrderActivity";
    private static final int SDK_ALI_PAY_FLAG = 1;
    /**
     * Two fixed decimals with at least one integer digit, e.g. 12.5 becomes "12.50" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private String orderInfo;


    /**
     * initView has to run first, because the load callbacks write to views and to dataBeans.
     * Registering on EventBus lets onPayResultEvent receive the WeChat result; onDestroy
     * unregisters.
     */
    @Override
    public void createActivity(Bundle bundle) {
        setContentView(R.layout.activity_order_commit);
        initView();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        order_id = intent.getStringExtra("oid");
        cartid = intent.getStringExtra("cartid");
        goods_id = intent.getStringExtra("goods_id");
        status = intent.getStringExtra("status");
        phone = intent.getStringExtra("phone");
        num = intent.getStringExtra("num");
        String name = intent.getStringExtra("name");
        is_cartid = intent.getStringExtra("is_cartid");
        code_num = intent.getStringExtra("code_num");
        address_id = intent.getStringExtra("aid");
        is_guige = intent.getStringExtra("is_guige");
        second_id = intent.getStringExtra("second_id");

        // A non-null "status" extra shows the remark row together with its divider and fills it
        // with the "name" extra.
        if (status != null) {
            rl_bei_submit_order.setVisibility(View.VISIBLE);
            v_fgx.setVisibility(View.VISIBLE);
            tv_name2_submit_order.setText(name);
        } else {
            rl_bei_submit_order.setVisibility(View.GONE);
            v_fgx.setVisibility(View.GONE);
        }
        // Without an order id the preview is computed from the cart or goods extras; with one, the
        // existing order's payment info is loaded.
        if (order_id == null) {
            initData(null);
        } else {
            initData2();
        }
    }


    /**
     * Sends only non-empty extras, though is_cartid is always put, even when null. The first call
     * passes no aid, so the address shown comes from the reply; onActivityResult calls again with
     * the chosen address id.
     */
    private void initData(String aid) {

        Map<String, String> params = new HashMap<>();
        params.put("is_cartid", is_cartid);
        if (!TextUtils.isEmpty(cartid)) {
            params.put("cartid", cartid);
        }
        if (!TextUtils.isEmpty(goods_id)) {
            params.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(is_guige)) {
            params.put("is_guige", is_guige);
        }
        if (!TextUtils.isEmpty(code_num)) {
            params.put("code_num", code_num);
        }
        if (!TextUtils.isEmpty(num)) {
            params.put("num", num);
        }
        if (!TextUtils.isEmpty(second_id)) {
            params.put("second_id", second_id);
        }
        if (!TextUtils.isEmpty(aid)) {
            params.put("aid", aid);
        }


        // The request runs on the io scheduler and the reply goes through StatusFunc before
        // onNext, which runs on the main thread so it can touch views.
        TaohuaNetService netService = Network.createTokenService(TaohuaNetService.class);
        netService.getOrderInfo(params)
                .map(new StatusFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MoFangSubmitOrderBean.DataBeanX>() {

                    @Override
                    public void onNext(MoFangSubmitOrderBean.DataBeanX dataBeanX) {
                        // clear plus addAll keeps the adapter's list instance, as noted on the
                        // field.
                        dataBeans.clear();
                        List<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> list = dataBeanX.getAddress().getCart_arr().getData();
                        dataBeans.addAll(list);
                        address_id = dataBeanX.getAddress().getAddress_id();
                        Log.e("李华addressid", "createActivity: " + address_id);
                        // An empty address id shows the add-address prompt and hides the location
                        // icon; any other id does the reverse.
                        if (dataBeanX.getAddress().getAddress_id().equals("")) {
                            tv_add_address.setVisibility(View.VISIBLE);
                            iv_location_submit_order.setVisibility(View.INVISIBLE);
                        } else {
                            tv_add_address.setVisibility(View.GONE);
                            iv_location_submit_order.setVisibility(View.VISIBLE);
                        }
                        is_hasaddress = dataBeanX.getIs_hasaddress();
                        tv_name_submit_order.setText(dataBeanX.getAddress().getName());
                        tv_phone_submit_order.setText(dataBeanX.getAddress().getPhone());
                        tv_location_submit_order.setText(dataBeanX.getAddress().getAddress_msg());
                        tv_spzj_submit_order.setText("￥ " + dataBeanX.getAddress().getCart_arr().getHeji_price());
                        // The check is textual, so only the exact string "0.00" hides the discount
                        // row and its divider; "0" would still show it.
                        if (dataBeanX.getAddress().getCart_arr().getZhekou().equals("0.00")) {
                            rl_yhkj__submit_order.setVisibility(View.GONE);
                            v_yhkj.setVisibility(View.GONE);
                        } else {
                            tv_yhkj_submit_order.setText("- ￥ " + dataBeanX.getAddress().getCart_arr().getZhekou());
                        }
                        // Freight of exactly "0.00" shows the free-shipping label; otherwise the
                        // amount is printed with a yuan suffix.
                        if (dataBeanX.getAddress().getCart_arr().getYunfei().equals("0.00")) {
                            tv_kuaidi_submit_order.setText("快递（包邮）");
                        } else {
                            tv_kuaidi_submit_order.setText("快递费：" + dataBeanX.getAddress().getCart_arr().getYunfei() + "元");
                        }
                        // The total is parsed as a double and reformatted, e.g. "99.9" shows as "￥
                        // 99.90"; a non-numeric value makes parseDouble throw inside onNext.
                        tv_sfhj_submit_order.setText("￥ " + df.format(Double.parseDouble(dataBeanX.getAddress().getCart_arr().getZong_price())));
                        tv_money_submit_order.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(dataBeanX.getAddress().getCart_arr().getZong_price()))));

                        // Kept as the raw string, because initPop2 builds its BigDecimal from it
                        // and shows it unformatted in the popup.
                        zong_price = dataBeanX.getAddress().getCart_arr().getZong_price();
                        // The last entry of each type wins. If no "yue" entry is sent, val,
                        // commission and djq stay null and the popup counts them as 0.
                        for (int i = 0; i < dataBeanX.getAlipay_type().size(); i++) {
                            alipayTypeBean = dataBeanX.getAlipay_type().get(i);
                            if (alipayTypeBean.getType().equals("yue")) {
                                yueimg = alipayTypeBean.getImg();
                                yuestr = alipayTypeBean.getStr();
                                val = alipayTypeBean.getVal();
                                commission = alipayTypeBean.getCommission();
                                djq = alipayTypeBean.getDjq();
                            }
                            if (alipayTypeBean.getType().equals("wx")) {
                                wximg = alipayTypeBean.getImg();
                                wxstr = alipayTypeBean.getStr();
                            }
                            if (alipayTypeBean.getType().equals("zfb")) {
                                zfbimg = alipayTypeBean.getImg();
                                zfbstr = alipayTypeBean.getStr();
                            }
                        }
                        // Refreshes after the list is refilled, then expands every group. The
                        // group click listener returns true to consume the click, so groups cannot
                        // be collapsed.
                        expSubmitOrderAdapter.notifyDataSetChanged();
                        for (int i = 0; i < expSubmitOrderAdapter.getGroupCount(); i++) {
                            elv_submit_order.expandGroup(i);
                        }
                        elv_submit_order.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only toasted; views and fields keep whatever the previous
                        // load set.
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Loads an existing order with is_pay fixed to "0", adding aid once an address is known. The
     * reply has the same shape as in initData and fills the same views, except that the
     * add-address prompt is not toggled and the subtotal line also goes through changTVsize.
     */
    private void initData2() {
        Map<String, String> params = new HashMap<>();
        params.put("is_pay", "0");
        params.put("oid", order_id);
        if (!TextUtils.isEmpty(address_id)) {
            params.put("aid", address_id);
        }

        TaohuaNetService netService = Network.createTokenService(TaohuaNetService.class);
        netService.getOrderPayInfo(params)
                .map(new StatusFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangSubmitOrderBean.DataBeanX>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangSubmitOrderBean.DataBeanX dataBeanX) {
                        dataBeans.clear();
                        List<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> list = dataBeanX.getAddress().getCart_arr().getData();
                        dataBeans.addAll(list);
                        address_id = dataBeanX.getAddress().getAddress_id();
                        tv_name_submit_order.setText(dataBeanX.getAddress().getName());
                        tv_phone_submit_order.setText(dataBeanX.getAddress().getPhone());
                        tv_location_submit_order.setText(dataBeanX.getAddress().getAddress_msg());
                        tv_spzj_submit_order.setText("￥ " + dataBeanX.getAddress().getCart_arr().getHeji_price());
                        if (dataBeanX.getAddress().getCart_arr().getZhekou().equals("0.00")) {
                            rl_yhkj__submit_order.setVisibility(View.GONE);
                            v_yhkj.setVisibility(View.GONE);
                        } else {
                            tv_yhkj_submit_order.setText("- ￥ " + dataBeanX.getAddress().getCart_arr().getZhekou());
                        }
                        if (dataBeanX.getAddress().getCart_arr().getYunfei().equals("0.00")) {
                            tv_kuaidi_submit_order.setText("快递（包邮）");
                        } else {
                            tv_kuaidi_submit_order.setText("快递费：" + dataBeanX.getAddress().getCart_arr().getYunfei() + "元");
                        }
                        tv_sfhj_submit_order.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(dataBeanX.getAddress().getCart_arr().getZong_price()))));
                        tv_money_submit_order.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(dataBeanX.getAddress().getCart_arr().getZong_price()))));

                        zong_price = dataBeanX.getAddress().getCart_arr().getZong_price();
                        for (int i = 0; i < dataBeanX.getAlipay_type().size(); i++) {
                            alipayTypeBean = dataBeanX.getAlipay_type().get(i);
                            if (alipayTypeBean.getType().equals("yue")) {
                                yueimg = alipayTypeBean.getImg();
                                yuestr = alipayTypeBean.getStr();
                                val = alipayTypeBean.getVal();
                                commission = alipayTypeBean.getCommission();
                                djq = alipayTypeBean.getDjq();
                            }
                            if (alipayTypeBean.getType().equals("wx")) {
                                wximg = alipayTypeBean.getImg();
                                wxstr = alipayTypeBean.getStr();
                            }
                            if (alipayTypeBean.getType().equals("zfb")) {
                                zfbimg = alipayTypeBean.getImg();
                                zfbstr = alipayTypeBean.getStr();
                            }
                        }
                        expSubmitOrderAdapter.notifyDataSetChanged();
                        for (int i = 0; i < expSubmitOrderAdapter.getGroupCount(); i++) {
                            elv_submit_order.expandGroup(i);
                        }
                        elv_submit_order.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Finds every view and wires the listeners. dataBeans is created here, so this must precede
     * any load.
     */
    @Override
    public void initView() {
        StatusBarUtils.setStateBarTransparent(this);

        back = (ImageView) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        back.setOnClickListener(this);
        rl_toolbar_shopping_trolley = (RelativeLayout) findViewById(R.id.rl_toolbar_shopping_trolley);
        tv_name_submit_order = (TextView) findViewById(R.id.tv_name_submit_order);
        tv_phone_submit_order = (TextView) findViewById(R.id.tv_phone_submit_order);
        tv_location_submit_order = (TextView) findViewById(R.id.tv_location_submit_order);
        iv_you_submit_order = (ImageView) findViewById(R.id.iv_you_submit_order);
        iv_location_submit_order = (ImageView) findViewById(R.id.iv_location_submit_order);
        elv_submit_order = (NestedExpandaleListView) findViewById(R.id.elv_submit_order);
        tv_spzj_submit_order = (TextView) findViewById(R.id.tv_spzj_submit_order);
        tv_yhkj_submit_order = (TextView) findViewById(R.id.tv_yhkj_submit_order);
        tv_kuaidi_submit_order = (TextView) findViewById(R.id.tv_kuaidi_submit_order);
        tv_sfhj_submit_order = (TextView) findViewById(R.id.tv_sfhj_submit_order);
        tv_money_submit_order = (TextView) findViewById(R.id.tv_money_submit_order);
        ll_money_shoppingcar = (LinearLayout) findViewById(R.id.ll_money_shoppingcar);
        btn_jiesuan_submit_order = (Button) findViewById(R.id.btn_jiesuan_submit_order);
        btn_jiesuan_submit_order.setOnClickListener(this);
        ll_jiesuan = (RelativeLayout) findViewById(R.id.ll_jiesuan);
        rl_location_submit_order = (RelativeLayout) findViewById(R.id.rl_location_submit_order);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        // Tapping the address row opens the address picker (handled in onClick).
        rl_location_submit_order.setOnClickListener(this);
        dataBeans = new ArrayList<>();
        expSubmitOrderAdapter = new ExpSubmitOrderAdapter(this, dataBeans);
        elv_submit_order.setAdapter(expSubmitOrderAdapter);
        tv_name2_submit_order = (TextView) findViewById(R.id.tv_name2_submit_order);
        rl_bei_submit_order = (RelativeLayout) findViewById(R.id.rl_bei_submit_order);

        v_fgx = (View) findViewById(R.id.v_fgx);

        rl_yhkj__submit_order = (RelativeLayout) findViewById(R.id.rl_yhkj__submit_order);
        v_yhkj = (View) findViewById(R.id.v_yhkj);

    }


    /**
     * Back finishes the screen. The address row starts AddressActivity with request code 1001,
     * which onActivityResult answers. Settle needs address_id to be non-null, which holds only
     * after the intent or a load has set it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_location_submit_order:
                Intent intent = new Intent(this, AddressActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_jiesuan_submit_order:
                if (address_id != null) {
                    initPop2();
                } else {
                    ToastUtil.showToast("获取不到地址id");
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. Only ERR_OK has an effect; any other code leaves the user on
     * this screen with the popup still showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(WXPayEvent event) {
        if (event.getRespCode() == BaseResp.ErrCode.ERR_OK) {
            T.showMessage(this, "支付成功！");
            Log.e("李华wx", "onPayResultEvent: 支付成功");
            Intent intent = new Intent(this, PayOkActivity.class);
            intent.putExtra("oid", order_id);
            intent.putExtra("shop_product_type", "1");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sends the same extras as initData plus the current address id. On success it stores the new
     * oid and pays at once with the amounts captured when the popup opened; because order_id is
     * now set, later presses skip creation.
     */
    private void initCreateOrder(BigDecimal djq, BigDecimal commission, BigDecimal totalPrice) {
        Map<String, String> params = new HashMap<>();
        params.put("is_cartid", is_cartid);
        if (!TextUtils.isEmpty(cartid)) {
            params.put("cartid", cartid);
        }
        if (!TextUtils.isEmpty(goods_id)) {
            params.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(is_guige)) {
            params.put("is_guige", is_guige);
        }
        if (!TextUtils.isEmpty(num)) {
            params.put("num", num);
        }
        if (!TextUtils.isEmpty(second_id)) {
            params.put("second_id", second_id);
        }
        if (!TextUtils.isEmpty(code_num)) {
            params.put("code_num", code_num);
        }
        if (!TextUtils.isEmpty(address_id)) {
            params.put("aid", address_id);
        }
        TaohuaNetService netService = Network.createTokenService(TaohuaNetService.class);
        netService.createOrder(params)
                .map(new StatusFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CreateOrderSucceedBean.DataBean>() {
                    @Override
                    public void onNext(CreateOrderSucceedBean.DataBean dataBean) {
                        order_id = dataBean.getOid();
                        doPay(djq, commission, totalPrice);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    /**
     * Builds a new popup on every settle press. The three amounts are final locals, so every later
     * pay press and every recomputation uses the values parsed at opening.
     */
    private void initPop2() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_order_modepayment, null);
        ImageView iv_off_order_modepayment = (ImageView) contentView.findViewById(R.id.iv_off_order_modepayment);
        AppCompatCheckBox cb_wx_order_modepayment = (AppCompatCheckBox) contentView.findViewById(R.id.cb_wx_order_modepayment);
        AppCompatCheckBox cb_zfb_order_modepayment = (AppCompatCheckBox) contentView.findViewById(R.id.cb_zfb_order_modepayment);
        AppCompatCheckBox cb_ye_order_modepayment = (AppCompatCheckBox) contentView.findViewById(R.id.cb_ye_order_modepayment);
        ImageView iv_wx_order_modepayment = (ImageView) contentView.findViewById(R.id.iv_wx_order_modepayment);
        ImageView iv_zfb_order_modepayment = (ImageView) contentView.findViewById(R.id.iv_zfb_order_modepayment);
        ImageView iv_yue_order_modepayment = (ImageView) contentView.findViewById(R.id.iv_yue_order_modepayment);
        TextView tv_money_order_modepayment = (TextView) contentView.findViewById(R.id.tv_money_order_modepayment);
        TextView tv_val_order_modepayment = (TextView) contentView.findViewById(R.id.tv_val_order_modepayment);
        TextView tv_wx_order_modepayment = (TextView) contentView.findViewById(R.id.tv_wx_order_modepayment);
        TextView tv_zfb_order_modepayment = (TextView) contentView.findViewById(R.id.tv_zfb_order_modepayment);
        TextView tv_yue_order_modepayment = (TextView) contentView.findViewById(R.id.tv_yue_order_modepayment);
        Button btn_qfk_order_modepayment = (Button) contentView.findViewById(R.id.btn_qfk_order_modepayment);
        LinearLayout ll_yebz = (LinearLayout) contentView.findViewById(R.id.ll_yebz);
        TextView tv_rxzf_order_modepayment = (TextView) contentView.findViewById(R.id.tv_rxzf_order_modepayment);

        // Parsed when the popup opens. Without a balance entry djq and commission count as 0. If
        // zong_price was never set by a load, or a value is not numeric, the constructor throws.
        final BigDecimal djq = new BigDecimal(this.djq == null ? "0" : this.djq);
        final BigDecimal commission = new BigDecimal(this.commission == null ? "0" : this.commission);
        final BigDecimal totalPrice = new BigDecimal(this.zong_price);

        // Creates the order first when none exists; otherwise it pays the known order directly.
        btn_qfk_order_modepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order_id == null) {
                    initCreateOrder(djq, commission, totalPrice);
                } else {
                    doPay(djq, commission, totalPrice);
                }
            }
        });

        // Icons and labels come from the last load; if no entry of a type was sent, its URL and
        // text are null.
        Glide.with(this).load(wximg).into(iv_wx_order_modepayment);
        Glide.with(this).load(yueimg).into(iv_yue_order_modepayment);
        Glide.with(this).load(zfbimg).into(iv_zfb_order_modepayment);
        tv_wx_order_modepayment.setText(wxstr);
        tv_yue_order_modepayment.setText(yuestr);
        tv_zfb_order_modepayment.setText(zfbstr);
        tv_money_order_modepayment.setText("￥ " + zong_price);
        tv_val_order_modepayment.setText(val);
        // Checking WeChat unchecks Alipay, and that uncheck fires the Alipay listener with false,
        // which writes zfbStatus 0 again, so the state stays consistent.
        cb_wx_order_modepayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    wxStatus = 1;
                    zfbStatus = 0;
                    cb_zfb_order_modepayment.setChecked(false);
                } else {
                    wxStatus = 0;
                }
            }
        });
        cb_zfb_order_modepayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zfbStatus = 1;
                    wxStatus = 0;
                    cb_wx_order_modepayment.setChecked(false);
                } else {
                    zfbStatus = 0;
                }
            }
        });
        // Toggling balance recomputes the remaining third-party amount shown in the popup.
        cb_ye_order_modepayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yueStatus = 1;
                } else {
                    yueStatus = 0;
                }
                showRxzhf(ll_yebz, yueStatus, tv_rxzf_order_modepayment, totalPrice, djq, commission);
            }
        });
        // Neither focusable nor outside-touchable, so touches outside do not dismiss it; the close
        // icon calls dismiss.
        pw = new PopupWindow(contentView,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);

        pw.setOutsideTouchable(false);
        pw.setFocusable(false);
        // 动画效果 从底部弹起
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 70% while the popup shows; the dismiss listener restores
        // full opacity.
        backgroundAlpha(0.7f);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_off_order_modepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // Balance is selected by default each time the popup opens, as the balance checkbox that
        // the layout draws checked shows.
        yueStatus = 1;
        zfbStatus = 0;
        wxStatus = 0;
        // Shows the initial remainder for the default balance selection.
        showRxzhf(ll_yebz, yueStatus, tv_rxzf_order_modepayment, totalPrice, djq, commission);
    }

    /**
     * Shows what the third party must pay; the yueStatus parameter shadows the field. With
     * balance, e.g. total 100, djq 30 and commission 50: 80 < 100, so the ll_yebz row shows and
     * the text reads "￥20.00". With total 50, the row is hidden and 50-30-50 < 0 prints "￥0.00".
     * ROUND_DOWN truncates, e.g. 20.129 becomes 20.12.
     */
    public void showRxzhf(LinearLayout ll_yue_order_modepayment, int yueStatus, TextView tv_rxzf_order_modepayment, BigDecimal totalPrice, BigDecimal djq, BigDecimal commission) {
        tv_rxzf_order_modepayment.setVisibility(View.VISIBLE);
        if (1 == yueStatus) {
            if (djq.add(commission).compareTo(totalPrice) < 0) {
                ll_yue_order_modepayment.setVisibility(View.VISIBLE);
            } else {
                ll_yue_order_modepayment.setVisibility(View.INVISIBLE);
            }
            if (totalPrice.subtract(djq).subtract(commission).compareTo(BigDecimal.ZERO) < 0) {
                tv_rxzf_order_modepayment.setText("￥0.00");
            } else {
                tv_rxzf_order_modepayment.setText("￥" + totalPrice.subtract(djq).subtract(commission).setScale(2, BigDecimal.ROUND_DOWN));
            }
        } else {
            ll_yue_order_modepayment.setVisibility(View.VISIBLE);
            // Without balance neither voucher nor commission is deducted: doPay charges the whole
            // total to the third-party channel.
            tv_rxzf_order_modepayment.setText("￥" + totalPrice.setScale(2, BigDecimal.ROUND_DOWN));
        }
    }

    /**
     * Tried in order. With balance: a voucher covering the total pays only by voucher; voucher
     * plus commission covering it pays by balance; otherwise the shortfall goes to the chosen
     * channel. E.g. total 100, djq 30, commission 80 sends yue, "30", "70"; with commission 50 and
     * WeChat checked it sends wx, "30", "50", "20". With no channel for a shortfall it toasts that
     * the balance is insufficient. Without balance the whole total goes to the channel.
     */
    private void doPay(BigDecimal djq, BigDecimal commission, BigDecimal totalPrice) {
        if (yueStatus == 1) {
            if (djq.compareTo(totalPrice) >= 0) {
                // The voucher amount sent is the total itself, not the full voucher, e.g. total
                // 100 with djq 120 sends djq "100".
                doPay("yue", "" + totalPrice, null, null);
            } else if (djq.add(commission).compareTo(totalPrice) >= 0) {
                doPay("yue", djq.toString(), totalPrice.subtract(djq).toString(), null);
            } else if (wxStatus == 1) {
                doPay("wx", djq.toString(), commission.toString(), totalPrice.subtract(djq).subtract(commission).toString());
            } else if (zfbStatus == 1) {
                doPay("zfb", "" + djq, commission.toString(), totalPrice.subtract(djq).subtract(commission).toString());
            } else {
                ToastUtil.showToast("余额不足，无法支付");
            }
        } else if (wxStatus == 1) {
            doPay("wx", null, null, totalPrice.toString());
        } else if (zfbStatus == 1) {
            doPay("zfb", null, null, totalPrice.toString());
        } else {
            ToastUtil.showToast("请选择支付方式");
        }
    }

    /**
     * Each request carries one of these flags, so onAccessComplete knows which reply it is
     * handling.
     */
    private static final String FLAG_DO_PAY_YUE = "pay_by_yue";
    private static final String FLAG_DO_PAY_WX = "pay_by_wx";
    private static final String FLAG_DO_PAY_ALI = "pay_by_ali";

    /**
     * The yueMoney argument is sent as "commission". Null or empty amounts are left out, so a
     * voucher-only payment posts only djq. Any type other than "wx" or "zfb" is tagged as a
     * balance payment.
     */
    private void doPay(String type, String djqMoney, String yueMoney, String thirdPayMoney) {
        Map<String, String> params = new HashMap<>();
        params.put("time", SystemTime.getTime());
        params.put("token", Token.getToken(this));
        params.put("oid", order_id);
        params.put("type", type);
        if (!TextUtils.isEmpty(djqMoney)) {
            params.put("djq", djqMoney);
        }
        if (!TextUtils.isEmpty(yueMoney)) {
            params.put("commission", yueMoney);
        }
        if (!TextUtils.isEmpty(thirdPayMoney)) {
            params.put("money", thirdPayMoney);
        }

        String flag;
        if (TextUtils.equals("wx", type)) {
            flag = FLAG_DO_PAY_WX;
        } else if (TextUtils.equals("zfb", type)) {
            flag = FLAG_DO_PAY_ALI;
        } else {
            flag = FLAG_DO_PAY_YUE;
        }

        // Posts with a progress dialog; the reply arrives in onAccessComplete through this
        // listener.
        new MQuery(this).okRequest().setParams2(params).setFlag(flag)
                .showDialog(true).byPost(Urls.DO_PAY, this);
    }

    @Override
    public void onAccessComplete(boolean accessSuccess, String result, IOException e, String flag) {
        // A success value of "0" means the server refused; any other value, or a missing one, is
        // handled as accepted and routed by flag. A failed request has no reply to read.
        if (!accessSuccess) {
            ToastUtil.showToast("网络连接失败");
            return;
        }
        // The reply is parsed with fastjson; only the success and msg keys are read here, while
        // the channel helpers reparse the raw string.
        JSONObject object = JSONObject.parseObject(result);
        if ("0".equals(object.getString("success"))) {
            ToastUtil.showToast(object.getString("msg"));
        } else {
            switch (flag) {
                // A balance payment is finished once the server accepts it: toast msg, open
                // PayOkActivity with the oid and product type "1", then close this screen.
                case FLAG_DO_PAY_YUE:
                    ToastUtil.showToast(object.getString("msg"));
                    Intent intent = new Intent(OrderCommitActivity.this, PayOkActivity.class);
                    intent.putExtra("oid", order_id);
                    intent.putExtra("shop_product_type", "1");
                    startActivity(intent);
                    finish();
                    break;
                case FLAG_DO_PAY_WX: //微信支付
                    callWxPay(result);
                    break;
                case FLAG_DO_PAY_ALI:
                    callAliPay(result);
                    break;
            }
        }
    }

    /**
     * Reads "data" as a string and parses it again, then copies its fields into a PayReq. The API
     * handle is created with the app id stored in SharedPreferences under "WeChatAppID", while the
     * request carries the appid from the reply. A parse failure is only printed, with no message
     * to the user. The result comes back later as a WXPayEvent.
     */
    private void callWxPay(String result) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            String data = jsonObject.optString("data");
            org.json.JSONObject jsonData = new org.json.JSONObject(data);
            final String appid = jsonData.optString("appid");
            final String noncestr = jsonData.optString("noncestr");
            final String packages = jsonData.optString("package");
            final String partnerid = jsonData.optString("partnerid");
            final String prepayid = jsonData.optString("prepayid");
            final String timestamp = jsonData.optString("timestamp");
            final String sign = jsonData.optString("sign");
            Log.e("李华", "appid:" + appid);
            Log.e("李华", "noncestr:" + noncestr);
            Log.e("李华", "packages:" + packages);
            Log.e("李华", "partnerid:" + partnerid);
            Log.e("李华", "prepayid:" + prepayid);
            Log.e("李华", "timestamp:" + timestamp);
            Log.e("李华", "sign:" + sign);

            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, SPUtils.getPrefString(this, "WeChatAppID", ""));

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    //微信支付操作
                    PayReq payReq = new PayReq();
                    payReq.appId = appid;
                    payReq.partnerId = partnerid;
                    payReq.prepayId = prepayid;
                    payReq.packageValue = packages;
                    payReq.nonceStr = noncestr;
                    payReq.timeStamp = timestamp;
                    payReq.sign = sign;
                    iwxapi.sendReq(payReq);
                }
            };
            // sendReq runs on a new thread, so this method returns at once.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the "code" field as the Alipay order string. PayTask.payV2 blocks until the user
     * finishes, so it runs on a new thread, and its result map goes to mHandler as a message with
     * what set to SDK_ALI_PAY_FLAG.
     */
    private void callAliPay(String result) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            String data = jsonObject.optString("data");
            org.json.JSONObject jsonData = new org.json.JSONObject(data);
            final String payInfo = jsonData.optString("code");
            Log.e("李华", "onNext" + payInfo);

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderCommitActivity.this);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_ALI_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A Handler built without a Looper binds to the thread that creates it; this field is
     * initialised with the activity on the main thread, so handleMessage can show toasts and start
     * activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i(TAG, "handleMessage: " + resultStatus);
                    // Any other status toasts a failure and leaves the user here, where they can
                    // press pay again for the same order.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderCommitActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(OrderCommitActivity.this, PayOkActivity.class);
                        intent.putExtra("oid", order_id);
                        intent.putExtra("shop_product_type", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(OrderCommitActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };


    /**
     * Changes the alpha of the whole activity window; 1f restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Assigned in initView and toggled by initData according to whether the reply carries an
     * address.
     */
    private TextView tv_add_address;

    /**
     * Only request code 1001 with result code 1001 is handled, so the picker must finish with that
     * result code. The chosen contact shows at once, and the reload brings prices such as freight
     * in line with the new address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == 1001) {
            tv_name_submit_order.setText(data.getStringExtra("name"));
            tv_phone_submit_order.setText(data.getStringExtra("phone"));
            tv_location_submit_order.setText(data.getStringExtra("address"));
            //获取地址id
            address_id = data.getStringExtra("id");
            // An existing order is reloaded as an order, like createActivity loads it.
            if (order_id == null) {
                initData(address_id);
            } else {
                initData2();
            }

        }
    }

    /**
     * Overrides the BaseActivity hook with nothing; loading runs through initData(String) or
     * initData2 from createActivity.
     */
    @Override
    public void initData() {

    }

    /**
     * Pairs with the register call in createActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
