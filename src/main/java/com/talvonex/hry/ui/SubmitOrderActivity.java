/*
 * Drives the order confirmation and payment screen: it loads an order preview, shows the items,
 * address and price rows, and lets the user pay by balance, WeChat Pay, Alipay or a mix of these.
 * createActivity reads the launch extras and posts either a new-order preview (getData) or an
 * existing-order preview (getData2). Every network reply comes back to onAccessComplete, whose
 * flag picks jsonData, jsonData2 or a payment handler. jsonData and jsonData2 store amounts,
 * address_id and per-method data in fields that the settle button and the popups built by initPop2
 * or initPop3 read later, so a preview must be parsed before paying. Paying posts through doPay or
 * YCDoPay and then hands off to the WeChat or Alipay SDK, whose results reach onPayResultEvent or
 * mHandler and open PayOkActivity.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.talvonex.hry.MyMoFangYunCang.utils.AccountCancleDialogUtils;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.ExpSubmitOrderAdapter;
import com.talvonex.hry.base.json.GsonStrToClassUtils;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.enty.MFCreateOrderBean;
import com.talvonex.hry.enty.MoFangSubmitOrderBean;
import com.talvonex.hry.enty.MoFangSubmitOrderBean2;
import com.talvonex.hry.enty.PayResult;
import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 类描述：SubmitOrderActivity  提交订单
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener{
    private static final String TAG = "SubmitOrderActivity";
    private ImageView back, iv_you_submit_order, iv_location_submit_order;
    private TextView tv_title, tv_name_submit_order, tv_phone_submit_order, tv_location_submit_order,
            tv_spzj_submit_order, tv_yhkj_submit_order, tv_kuaidi_submit_order, tv_sfhj_submit_order, tv_money_submit_order, tv_add_address;
    private NestedExpandaleListView elv_submit_order;
    private Button btn_jiesuan_submit_order;
    private RelativeLayout rl_toolbar_shopping_trolley, ll_jiesuan, rl_location_submit_order, rl_bei_submit_order, rl_yhkj__submit_order,rlv_mfyc_submit_order;
    private ExpSubmitOrderAdapter expSubmitOrderAdapter;
    private ArrayList<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> dataBeans;
    private ArrayList<MoFangSubmitOrderBean2.DataBeanX.AddressBean.CartArrBean.DataBean> dataBeans2;
    private LinearLayout ll_money_shoppingcar, ll_show_yc_myf;
    /**
     * Rebuilt by getData and getData2 on every call, so it only tracks the last preview request;
     * doPay and YCDoPay create their own MQuery instead.
     */
    private MQuery mq;
    //存储地址id
    private String address_id;
    //存储选择商品的购物车id
    private String cartid, is_cartid, shop_product_type;
    private String is_hasaddress;
    private TextView tv_name2_submit_order, tv_yf_money, tv_num_myf;
    private View v_fgx, v_yhkj, v_mfyc;
    /**
     * title_id, status, phone and num come from the launching intent and are forwarded unchanged
     * in the new-order preview and in order creation; status also decides whether the remark row
     * shows.
     */
    private String title_id, status, phone, num;
    //微信支付标识位
    private int wxStatus = 0;
    //支付宝标识位
    private int zfbStatus = 0;
    //余额标识位
    private int yueStatus = 0;
    /**
     * Amounts arrive as text from the preview response. djq, commission, zong_price and ycbStr are
     * parsed with Double.parseDouble when a payment popup opens, so they must hold numeric text by
     * then. yunfeiStr and ycbStr start as "0" so that they parse even before any response.
     */
    private String oid, wximg, yuestr, yueimg, val, zfbimg, wxstr, zfbstr, commission, djq, aid,yunfeiStr="0",ycbStr="0",zong_price;
    /**
     * Message code shared by the Alipay worker thread in callAliPay and mHandler, which switches
     * on it.
     */
    private static final int SDK_ALI_PAY_FLAG = 1;
    /**
     * Holds the raw data string of the last Alipay payment response.
     */
    private String orderInfo;
    private TextView orderTipTxt;
    //模式标识位
    private static final String FLAG_DO_PAY_WX = "pay_by_wx";
    private static final String FLAG_DO_PAY_ALI = "pay_by_ali";
    private static final String FLAG_DO_PAY_YUE = "pay_by_yue";

    /**
     * The flag given to setFlag on a request comes back as the flag argument of onAccessComplete,
     * which switches on it to pick the handler; these three values have their own cases there.
     */
    private static final String FLAG_YC_DO_PAY_WX = "yc_pay_by_wx";
    private static final String FLAG_YC_DO_PAY_ALI = "yc_pay_by_ali";
    private static final String FLAG_YC_DO_PAY_YUE = "yc_pay_by_yue";
    /**
     * The most recent payment popup; each call to initPop2 or initPop3 replaces it with a new
     * window.
     */
    private PopupWindow pw;
    /**
     * Formats with at least one integer digit and exactly two decimals, e.g. 12 becomes "12.00"
     * and 3.5 becomes "3.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    public void initData() {

    }

    /**
     * Views are built before the extras are read because the status branch below touches views
     * created in initView. Registering with EventBus pairs with the unregister in onDestroy and
     * lets onPayResultEvent receive WeChat payment results while the screen lives.
     */
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_submit_order);
        initView();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // oid decides the load path below and is the order that every payment request refers to;
        // when the extra is absent, initCreateOrder fills it later.
        oid = intent.getStringExtra("oid");
        //全部商品的购物车id
        cartid = intent.getStringExtra("cartid");
        title_id = intent.getStringExtra("title_id");
        status = intent.getStringExtra("status");
        //电话
        phone = intent.getStringExtra("phone");
        //商品数量
        num = intent.getStringExtra("num");
        //名称
        String name = intent.getStringExtra("name");
        //单个商品购物车id
        is_cartid = intent.getStringExtra("is_cartid");
        //地址id
        aid = intent.getStringExtra("aid");
        shop_product_type = intent.getStringExtra("shop_product_type");
        // A non-null status shows the remark row with the name extra; otherwise the row and its
        // divider are hidden and name is not used.
        if (status != null) {
            rl_bei_submit_order.setVisibility(View.VISIBLE);
            v_fgx.setVisibility(View.VISIBLE);
            tv_name2_submit_order.setText(name);
        } else {
            rl_bei_submit_order.setVisibility(View.GONE);
            v_fgx.setVisibility(View.GONE);
        }
        //没有oid时请求新订单数据，否则请求已有订单数据
        if (oid == null) {
            // Passing null puts a null aid into the request; a picked address id is only sent
            // after the address screen returns through onActivityResult.
            getData(null);
        } else {
            getData2();
        }
        // Only mf_type "1" replaces the tip text; other types keep the text from the layout.
        if(TextUtils.equals("1",MoFangTypeJudgeUtils.getInstance().getMf_type())){
            orderTipTxt.setText("说明：请当面拆开包裹确认没问题再签收！");
        }
    }

    //请求网络数据
    private void getData(String address_id) {
        // The parameter shadows the field address_id, so the aid sent is always the argument (null
        // on first load, the picked id after onActivityResult) and never the field. The reply is
        // tagged "show_zwmforder" and onAccessComplete hands it to jsonData.
        mq = new MQuery(this);
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        String token = Token.getToken(this);
        map.put("token", token);
        map.put("title_id", title_id);
        map.put("status", status);
        map.put("is_cartid", is_cartid);
        map.put("cartid", cartid);
        map.put("phone", phone);
        map.put("num", num);
        //地址id
        map.put("aid", address_id);
        map.put("mf_type", MoFangTypeJudgeUtils.getInstance().getMf_type());
        mq.okRequest().setParams2(map).setFlag("show_zwmforder").showDialog(true).byPost(Urls.SHOW_ZWMFORDER, this);
    }

    //重新请求网络数据
    private void getData2() {
        // Used when the screen was opened for an existing order: sends oid and the aid extra with
        // is_pay "0", tagged "show_zwmforder_mf", so onAccessComplete routes the reply to
        // jsonData2.
        mq = new MQuery(this);
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        String token = Token.getToken(this);
        map.put("token", token);
        map.put("oid", oid);
        map.put("is_pay", "0");
        //地址id
        map.put("aid", aid);
        map.put("mf_type", MoFangTypeJudgeUtils.getInstance().getMf_type());
        mq.okRequest().setParams2(map).setFlag("show_zwmforder_mf").showDialog(true).byPost(Urls.SHOW_ZWMFORDER_MF, this);
    }

    /**
     * Binds every view and wires click handling. dataBeans is created here and given to the
     * adapter, and jsonData and jsonData2 clear and refill this same list, so assigning a new list
     * to the field would leave the adapter showing the old one.
     */
    @Override
    public void initView() {
        //沉浸式状态
        StatusBarUtils.setStateBarTransparent(this);
        back = (ImageView) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        back.setOnClickListener(this);
        //提示文字
        orderTipTxt = (TextView) findViewById(R.id.orderTipTxt);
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
        rl_location_submit_order.setOnClickListener(this);
        dataBeans = new ArrayList<>();
        expSubmitOrderAdapter = new ExpSubmitOrderAdapter(this, dataBeans);
        elv_submit_order.setAdapter(expSubmitOrderAdapter);
        tv_name2_submit_order = (TextView) findViewById(R.id.tv_name2_submit_order);
        rl_bei_submit_order = (RelativeLayout) findViewById(R.id.rl_bei_submit_order);
        v_fgx = (View) findViewById(R.id.v_fgx);
        rl_yhkj__submit_order = (RelativeLayout) findViewById(R.id.rl_yhkj__submit_order);
        v_yhkj = (View) findViewById(R.id.v_yhkj);
        ll_show_yc_myf = findViewById(R.id.ll_show_yc_myf);
        rlv_mfyc_submit_order = findViewById(R.id.rlv_mfyc_submit_order);
        tv_yf_money = findViewById(R.id.tv_yf_money);
        tv_num_myf = findViewById(R.id.tv_num_myf);
        v_mfyc = findViewById(R.id.v_mfyc);
    }

    /**
     * Back finishes the screen; the address row opens AddressActivity with request code 1001,
     * answered in onActivityResult. Settling needs address_id, which only jsonData or jsonData2
     * set, so it stays blocked until a preview reply has been parsed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.rl_location_submit_order) {
            Intent intent = new Intent(this, AddressActivity.class);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.btn_jiesuan_submit_order) {
            // Only null is rejected here; an empty id from the server passes this check.
            if (address_id != null) {
                if (oid == null) {
                    // initCreateOrder runs asynchronously, so the popup below opens at once while
                    // oid is filled only when the create-order reply arrives. The popup's pay
                    // button therefore checks oid when tapped and shows a failure toast if it is
                    // still null.
                    initCreateOrder();
                    //魔方类型为1时使用云仓支付弹窗
                    if("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())){
                        initPop3();
                    }else {
                        initPop2();
                    }

                } else {
                    if("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())){
                        initPop3();
                    }else {
                        initPop2();
                    }
                }
            } else {
                ToastUtil.showToast("获取不到地址id");
            }
        }
    }

    //接收微信支付后的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(WXPayEvent event) {
        // Only ERR_OK leads anywhere: success opens PayOkActivity with the current oid and
        // finishes this screen, while cancel or error codes are ignored here and the popup stays
        // open.
        if (event.getRespCode() == BaseResp.ErrCode.ERR_OK) {
            T.showMessage(this, "支付成功！");
            Log.e("张三wx", "onPayResultEvent: 支付成功");
            // shop_product_type is always sent as "0" on the way to PayOkActivity, on every path
            // in this class, whatever extra the screen was launched with.
            Intent intent = new Intent(this, PayOkActivity.class);
            intent.putExtra("oid", oid);
            intent.putExtra("shop_product_type", "0");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so it uses the main looper;
     * callAliPay's worker thread posts the Alipay result here, and the screen changes below run on
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG:
                    // msg.obj is the result map returned by PayTask.payV2 in callAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i(TAG, "handleMessage: " + resultStatus);
                    // Any status other than "9000" only shows the failure toast; the popup and
                    // order stay as they are, so the user can tap pay again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(SubmitOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SubmitOrderActivity.this, PayOkActivity.class);
                        intent.putExtra("shop_product_type", "0");
                        intent.putExtra("oid", oid);
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(SubmitOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts one payment for the current oid to YP_DO_PAY. Null or empty djq, commission and money
     * are left out of the map rather than sent blank. The flag follows type ("wx", "zfb", anything
     * else counts as balance), and onAccessComplete uses it to start WeChat, Alipay or the success
     * screen. Example: doPay("yue", "100.0", null, null) sends only djq=100.0 besides time, token,
     * oid and type.
     */
    private void doPay(String type, String djq, String money, String commission) {
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        map.put("token", Token.getToken(this));
        map.put("oid", oid);
        map.put("type", type);
        if (!TextUtils.isEmpty(djq)) {
            map.put("djq", djq);
        }
        if (!TextUtils.isEmpty(commission)) {
            map.put("commission", commission);
        }
        if (!TextUtils.isEmpty(money)) {
            map.put("money", money);
        }
        String flag = "";
        if (TextUtils.equals("wx", type)) {
            flag = FLAG_DO_PAY_WX;
        } else if (TextUtils.equals("zfb", type)) {
            flag = FLAG_DO_PAY_ALI;
        } else {
            flag = FLAG_DO_PAY_YUE;
        }
        new MQuery(this).okRequest().setParams2(map).setFlag(flag).showDialog(true).byPost(Urls.YP_DO_PAY, this);
    }

    /**
     * Same as doPay but posts to YC_DO_PAY and always puts mf_yunbi, even when it is empty. It
     * tags its requests with the FLAG_DO_PAY_* values, so its replies are handled by the same
     * three cases in onAccessComplete as doPay's.
     */
    private void YCDoPay(String type, String yc_money, String djq, String money, String commission) {
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        map.put("token", Token.getToken(this));
        map.put("oid", oid);
        map.put("type", type);
        map.put("mf_yunbi", yc_money);
        if (!TextUtils.isEmpty(djq)) {
            map.put("djq", djq);
        }
        if (!TextUtils.isEmpty(commission)) {
            map.put("commission", commission);
        }
        if (!TextUtils.isEmpty(money)) {
            map.put("money", money);
        }
        String flag = "";
        if (TextUtils.equals("wx", type)) {
            flag = FLAG_DO_PAY_WX;
        } else if (TextUtils.equals("zfb", type)) {
            flag = FLAG_DO_PAY_ALI;
        } else {
            flag = FLAG_DO_PAY_YUE;
        }
        new MQuery(this).okRequest().setParams2(map).setFlag(flag).showDialog(true).byPost(Urls.YC_DO_PAY, this);
    }

    //请求创建订单
    private void initCreateOrder() {
        // Builds a new Retrofit client on every call and sends the cart, order and address fields
        // plus mf_type. The call runs on the io scheduler and is observed on the main thread, so
        // onNext writes oid on the UI thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        myService.getcreateorder(SystemTime.getTime(),
                Token.getToken(this), cartid, status,
                is_cartid, num, title_id, address_id, phone, MoFangTypeJudgeUtils.getInstance().getMf_type())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFCreateOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFCreateOrderBean mfCreateOrderBean) {
                        //存储创建得到的订单id
                        oid = mfCreateOrderBean.getData().getOrderId();
                        Log.e(TAG, "oid: " + oid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so oid stays null and a later tap on pay shows
                        // the order-creation failure toast.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Payment popup for any mf_type other than "1". It parses djq (yd), commission (tx) and
     * zong_price (zong) once, when the popup is built; parseDouble throws if any of them is null
     * or not numeric, so jsonData or jsonData2 must have filled them first. The pay button splits
     * zong across yd, tx and the WeChat or Alipay choice and calls doPay.
     */
    private void initPop2() {
        final View popupView = LayoutInflater.from(SubmitOrderActivity.this).inflate(R.layout.pop_order_modepayment, null);
        ImageView iv_off_order_modepayment = popupView.findViewById(R.id.iv_off_order_modepayment);
        AppCompatCheckBox cb_wx_order_modepayment = popupView.findViewById(R.id.cb_wx_order_modepayment);
        final AppCompatCheckBox cb_zfb_order_modepayment = popupView.findViewById(R.id.cb_zfb_order_modepayment);
        AppCompatCheckBox cb_ye_order_modepayment = popupView.findViewById(R.id.cb_ye_order_modepayment);
        ImageView iv_wx_order_modepayment = popupView.findViewById(R.id.iv_wx_order_modepayment);
        ImageView iv_zfb_order_modepayment = popupView.findViewById(R.id.iv_zfb_order_modepayment);
        ImageView iv_yue_order_modepayment = popupView.findViewById(R.id.iv_yue_order_modepayment);
        TextView tv_money_order_modepayment = popupView.findViewById(R.id.tv_money_order_modepayment);
        TextView tv_val_order_modepayment = popupView.findViewById(R.id.tv_val_order_modepayment);
        TextView tv_wx_order_modepayment = popupView.findViewById(R.id.tv_wx_order_modepayment);
        TextView tv_zfb_order_modepayment = popupView.findViewById(R.id.tv_zfb_order_modepayment);
        TextView tv_yue_order_modepayment = popupView.findViewById(R.id.tv_yue_order_modepayment);
        Button btn_qfk_order_modepayment = popupView.findViewById(R.id.btn_qfk_order_modepayment);
        LinearLayout ll_yebz = popupView.findViewById(R.id.ll_yebz);
        TextView tv_rxzf_order_modepayment = popupView.findViewById(R.id.tv_rxzf_order_modepayment);
        final double yd = Double.parseDouble(djq);
        final double tx = Double.parseDouble(commission);
        final double zong = Double.parseDouble(zong_price);
        // At tap time only oid, yueStatus, wxStatus and zfbStatus are read; the amounts are the
        // values captured when the popup was built.
        btn_qfk_order_modepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //oid 没有不能下单
                if (oid != null) {
                    //余额有选中
                    if (yueStatus == 1) {
                        // Worked cases with zong 100. With yd 120, balance pays alone and djq is
                        // sent as 100.0. With yd 60 and tx 50, yd+tx is 110, so djq is 60.0 and
                        // commission is 40.0. With yd 30 and tx 20, 50.00 is left for the chosen
                        // third party, sent as money along with djq 30.0 and commission 20.0.
                        if (yd >= zong) {
                            //余额够用
                            doPay("yue", "" + zong, null, null);
                        } else if (yd + tx >= zong) {
                            //余额+提现余额的钱正好够支付 优惠卷和提现余额合并进去
                            doPay("yue", "" + yd, null, "" + (zong - yd));
                        } else {
                            //余额+提现余额还不够 需要第三方进行扣款 余额、优惠券、提现余额都直接拿过来
                            //微信有选中
                            if (wxStatus == 1) {
                                doPay("wx", "" + yd, df.format(zong - (yd + tx)), "" + tx);
                            }
                            //支付宝有选中
                            if (zfbStatus == 1) {
                                doPay("zfb", "" + yd, df.format(zong - (yd + tx)), "" + tx);
                            }
                        }
                    } else {//余额没有选中
                        //微信有选中
                        if (wxStatus == 1) {
                            doPay("wx", null, "" + zong, null);
                        } else if (zfbStatus == 1) {
                            //支付宝有选中
                            doPay("zfb", null, "" + zong, null);
                        }
                    }
                } else {
                    ToastUtil.showToast("订单创建失败");
                }
            }
        });
        // Icons and labels come from the alipay_type entries stored by the loop in jsonData or
        // jsonData2.
        Glide.with(this).load(wximg).into(iv_wx_order_modepayment);
        Glide.with(this).load(yueimg).into(iv_yue_order_modepayment);
        Glide.with(this).load(zfbimg).into(iv_zfb_order_modepayment);
        tv_wx_order_modepayment.setText(wxstr);
        tv_yue_order_modepayment.setText(yuestr);
        tv_zfb_order_modepayment.setText(zfbstr);
        tv_money_order_modepayment.setText("￥ " + zong_price);
        tv_val_order_modepayment.setText(val);
        //绑定点击事件
        cb_wx_order_modepayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking one box unchecks the other, and unchecking it checks the other, so
                // after any change exactly one of wxStatus and zfbStatus is 1. The nested
                // setChecked fires the other box's listener, which sets the same values; it stops
                // there because setChecked on a box already in that state fires no callback.
                if (b) {
                    wxStatus = 1;
                    zfbStatus = 0;
                    cb_zfb_order_modepayment.setChecked(false);
                } else {
                    wxStatus = 0;
                    zfbStatus = 1;
                    cb_zfb_order_modepayment.setChecked(true);
                }
            }
        });
        cb_zfb_order_modepayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirror of the WeChat box listener, keeping the two flags opposite.
                if (b) {
                    zfbStatus = 1;
                    wxStatus = 0;
                    cb_wx_order_modepayment.setChecked(false);
                } else {
                    zfbStatus = 0;
                    wxStatus = 1;
                    cb_wx_order_modepayment.setChecked(true);
                }
            }
        });

        // The fixed height of 1400 pixels replaces the WRAP_CONTENT given to the constructor.
        // Because the popup is neither focusable nor outside-touchable, taps around it do not
        // dismiss it.
        pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置高度
        pw.setHeight(1400);
        //点击外部不会消失
        pw.setOutsideTouchable(false);
        pw.setFocusable(false);
        //设置动画
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // Dims the activity window while the popup is up; the dismiss listener below restores full
        // opacity.
        backgroundAlpha(0.7f);
        //添加pop窗口关闭事件
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //叉掉 取消支付
        iv_off_order_modepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing abandons payment on this screen: it opens MyOrderActivity with ispay "0"
                // and finishes instead of returning here.
                Intent myorderintent = new Intent(SubmitOrderActivity.this, MyOrderActivity.class);
                myorderintent.putExtra("ispay", "0");
                startActivity(myorderintent);
                SubmitOrderActivity.this.finish();
            }
        });

        // Balance use is switched on for every initPop2 popup, so the pay button takes the balance
        // branch. The shortfall decides whether the third-party boxes are usable: yd 30, tx 20 and
        // zong 100 show ￥50.00 and enable both, while yd+tx of 100 or more hides the hint and
        // disables them, matching the pay branches that send no wx or zfb.
        yueStatus = 1;
        if (yd + tx < zong) {
            //显示 余额不足和 多余钱数金额
            ll_yebz.setVisibility(View.VISIBLE);
            tv_rxzf_order_modepayment.setText("￥" + df.format(zong - (yd + tx)));
            cb_wx_order_modepayment.setEnabled(true);
            cb_zfb_order_modepayment.setEnabled(true);
        } else {
            //不显示 余额不足和 多余钱数金额
            ll_yebz.setVisibility(View.INVISIBLE);
            cb_wx_order_modepayment.setEnabled(false);
            cb_zfb_order_modepayment.setEnabled(false);
        }

    }

    /**
     * Popup for mf_type "1", built on the same layout as initPop2, that adds yun coin (ycb) and
     * freight (yunfei, parsed from yunfeiStr) to the split. It returns before showing anything if
     * ycbStr is empty. djq, commission and zong_price must hold numeric text as in initPop2, and
     * the pay button sends the split through YCDoPay.
     */
    private void initPop3() {
        final View popupView = LayoutInflater.from(SubmitOrderActivity.this).inflate(R.layout.pop_order_modepayment, null);
        ImageView iv_off_order_modepayment = popupView.findViewById(R.id.iv_off_order_modepayment);
        AppCompatCheckBox cb_wx_order_modepayment = popupView.findViewById(R.id.cb_wx_order_modepayment);
        final AppCompatCheckBox cb_zfb_order_modepayment = popupView.findViewById(R.id.cb_zfb_order_modepayment);
        AppCompatCheckBox cb_ye_order_modepayment = popupView.findViewById(R.id.cb_ye_order_modepayment);
        ImageView iv_wx_order_modepayment = popupView.findViewById(R.id.iv_wx_order_modepayment);
        ImageView iv_zfb_order_modepayment = popupView.findViewById(R.id.iv_zfb_order_modepayment);
        ImageView iv_yue_order_modepayment = popupView.findViewById(R.id.iv_yue_order_modepayment);
        TextView tv_money_order_modepayment = popupView.findViewById(R.id.tv_money_order_modepayment);
        TextView tv_val_order_modepayment = popupView.findViewById(R.id.tv_val_order_modepayment);
        TextView tv_wx_order_modepayment = popupView.findViewById(R.id.tv_wx_order_modepayment);
        TextView tv_zfb_order_modepayment = popupView.findViewById(R.id.tv_zfb_order_modepayment);
        TextView tv_yue_order_modepayment = popupView.findViewById(R.id.tv_yue_order_modepayment);
        Button btn_qfk_order_modepayment = popupView.findViewById(R.id.btn_qfk_order_modepayment);
        LinearLayout ll_yebz = popupView.findViewById(R.id.ll_yebz);
        TextView tv_rxzf_order_modepayment = popupView.findViewById(R.id.tv_rxzf_order_modepayment);

        //云仓运费
        final double yunfei = Double.parseDouble(yunfeiStr);
        //云币
        if(StringUtils.isEmpty(ycbStr)){
            // Returning here leaves no popup on screen; the settle button can be tapped again.
            return;
        }
        final double ycb = Double.parseDouble(ycbStr);
        //优惠券
        final double yd = Double.parseDouble(djq);
        //提现余额
        final double tx = Double.parseDouble(commission);
        //总钱数
        final double zong = Double.parseDouble(zong_price);

        // The amounts were fixed when the popup was built; the only state read at tap time is oid
        // and wxStatus.
        btn_qfk_order_modepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //oid 没有不能下单
                if (oid != null) {
                    //云币 + 优惠券 + 余额 (优惠券在运费以下不可使用)
                    //运费以上用优惠券，运费以下，不可用优惠券
                    if(ycb + yd + tx >= zong && yd + tx >= yunfei){
                        //先用云币，然后用优惠券，优惠券不足使用提现余额
                        YCDoPay("yue",  df.format(Math.min(ycb,zong-yunfei))+"", df.format(Math.min(yd,Math.max(0,zong-yunfei-ycb)+yunfei))+"", null,  df.format(Math.max(0,Math.max(0,zong-yunfei-ycb)+yunfei-yd))+"");
                    }else {
                        // Falls back to "zfb" whenever wxStatus is not 1, including when neither
                        // box was touched.
                        String money_type = "";
                        if(wxStatus == 1){
                            //微信
                            money_type = "wx";
                        } else{
                            //支付宝
                            money_type = "zfb";

                        }

                        //先用云币，然后是优惠券，剩余部分用第三方支付
                        YCDoPay(money_type,  Math.min(ycb,zong-yunfei)+"",  yd+"", df.format(zong - (Math.min(ycb,zong-yunfei) + yd + tx))+"", "" + tx);
                    }
                } else {
                    ToastUtil.showToast("订单创建失败");
                }
            }
        });
        Glide.with(this).load(wximg).into(iv_wx_order_modepayment);
        Glide.with(this).load(yueimg).into(iv_yue_order_modepayment);
        Glide.with(this).load(zfbimg).into(iv_zfb_order_modepayment);
        tv_wx_order_modepayment.setText(wxstr);
        tv_yue_order_modepayment.setText(yuestr);
        tv_zfb_order_modepayment.setText(zfbstr);
        tv_money_order_modepayment.setText("￥ " + zong_price);
        tv_val_order_modepayment.setText(val);
        //绑定点击事件
        cb_wx_order_modepayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    wxStatus = 1;
                    zfbStatus = 0;
                    cb_zfb_order_modepayment.setChecked(false);
                } else {
                    wxStatus = 0;
                    zfbStatus = 1;
                    cb_zfb_order_modepayment.setChecked(true);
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
                    wxStatus = 1;
                    cb_wx_order_modepayment.setChecked(true);
                }
            }
        });

        pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置高度
        pw.setHeight(1400);
        //点击外部不会消失
        pw.setOutsideTouchable(false);
        pw.setFocusable(false);
        //设置动画
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.7f);
        //添加pop窗口关闭事件
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //叉掉 取消支付
        iv_off_order_modepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myorderintent = new Intent(SubmitOrderActivity.this, MyOrderActivity.class);
                myorderintent.putExtra("ispay", "0");
                startActivity(myorderintent);
                SubmitOrderActivity.this.finish();
            }
        });


        // As in initPop2, balance use is switched on, and here the shortfall row is always shown.
        // With ycb at or below 0 the method only toasts and returns, after the popup and its pay
        // button are already live, so it sets neither the shortfall text nor the checkbox states.
        yueStatus = 1;
        ll_yebz.setVisibility(View.VISIBLE);
        if (ycb <=0) {
            ToastUtil.showToast("当前云仓币值为0，不能生成云仓订单");
            return;
        }

        // Same test as the pay button, so the hint and the enabled boxes match the branch a tap
        // will take; the shortfall uses the same formula, e.g. 35.00 in the example above.
        if(ycb + yd + tx >= zong && yd + tx >= yunfei){
            //余额足够,可以通过云币、优惠券和余额支付
            tv_rxzf_order_modepayment.setText("￥" + "0.0");
            cb_wx_order_modepayment.setEnabled(false);
            cb_zfb_order_modepayment.setEnabled(false);
        }else {
            //不足, 剩余部分需要第三方支付
            tv_rxzf_order_modepayment.setText("￥" + df.format(zong - (Math.min(ycb,zong-yunfei) + yd + tx)));
            cb_wx_order_modepayment.setEnabled(true);
            cb_zfb_order_modepayment.setEnabled(true);
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(final float bgAlpha) {
        // The alpha is applied by writing the changed attributes back with setAttributes; it is
        // 0.7 while a popup shows and 1 after dismissal.
        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result where both the request code and the result code are 1001 is handled, so
        // backing out of the address screen changes nothing. The address texts are set at once
        // from the extras, then getData reloads the preview with the picked id, even when the
        // screen was opened with an oid.
        if (requestCode == 1001 && resultCode == 1001) {
            tv_name_submit_order.setText(data.getStringExtra("name"));
            tv_phone_submit_order.setText(data.getStringExtra("phone"));
            tv_location_submit_order.setText(data.getStringExtra("address"));
            getData(data.getStringExtra("id"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createActivity so a finished screen stops receiving
        // WeChat payment events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAccessComplete(boolean success, String result, IOException e, String flag) {
        // A failed request (no or empty body) is reported and stops here, before result is parsed.
        if (!success || StringUtils.isEmpty(result)) {
            ApiException.toastError(e);
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(result);
        // A reply with success "0" stops here with its msg, whatever its flag.
        if ("0".equals(jsonObject.getString("success"))) {
            ToastUtil.showToast(jsonObject.getString("msg"));
            return;
        }
        // Payment flags lead to WeChat, Alipay or the success screen, and the two preview flags
        // lead to jsonData and jsonData2; a flag with no case is ignored.
        switch (flag) {
            case FLAG_DO_PAY_WX:
                callWxPay(result);
                break;

            case FLAG_DO_PAY_ALI:
                callAliPay(result);
                break;

            // A balance-only payment needs no SDK step, so a successful reply goes straight to
            // PayOkActivity with the current oid.
            case FLAG_DO_PAY_YUE:
                ToastUtil.showToast(jsonObject.getString("msg"));
                Intent intent = new Intent(this, PayOkActivity.class);
                intent.putExtra("oid", oid);
                intent.putExtra("shop_product_type", "0");
                startActivity(intent);
                finish();
                break;

            case "show_zwmforder":
                if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
                    if (StringUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject json = JSONObject.parseObject(result);
                    //判断是否有错误信息的
                    if ("0".equals(json.getString("success"))) {
                        ToastUtil.showToast(json.getString("msg"));
                        DialogShow(json.getString("msg"));
                        //隐藏结算栏
                        ll_jiesuan.setVisibility(View.GONE);
                        return;
                    }
                }
                jsonData(result);
                break;

            // Reply to getData2, the existing-order preview.
            case "show_zwmforder_mf":
                if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
                    if (StringUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject json = JSONObject.parseObject(result);
                    //判断是否有错误信息的
                    if ("0".equals(json.getString("success"))) {
                        ToastUtil.showToast(json.getString("msg"));
                        DialogShow(json.getString("msg"));
                        //隐藏结算栏
                        ll_jiesuan.setVisibility(View.GONE);
                        return;
                    }
                }
                jsonData2(result);
                break;

            case FLAG_YC_DO_PAY_YUE:
                ToastUtil.showToast(jsonObject.getString("msg"));
                Intent intent1 = new Intent(this, PayOkActivity.class);
                intent1.putExtra("oid", oid);
                intent1.putExtra("shop_product_type", "0");
                startActivity(intent1);
                finish();
                break;

            case FLAG_YC_DO_PAY_WX:
                callWxPay(result);
                break;

            case FLAG_YC_DO_PAY_ALI:
                callAliPay(result);
                break;
        }
    }

    /**
     * Fills the screen and the payment fields from a new-order preview. A status of "kcbz" only
     * toasts msg and changes nothing else. Otherwise it refreshes the shared item list, address,
     * price rows and freight, stores zong_price, yunfeiStr and the per-method data from
     * alipay_type that the popups read, then expands every group and blocks collapsing.
     */
    private void jsonData(String result) {
        //魔方类型为1时先检查返回的错误信息
        if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
            if (StringUtils.isEmpty(result)) {
                return;
            }
            JSONObject json = JSONObject.parseObject(result);
            //判断是否有错误信息的
            if ("0".equals(json.getString("success"))) {
                ToastUtil.showToast(json.getString("msg"));
                DialogShow(json.getString("msg"));
                //隐藏结算栏
                ll_jiesuan.setVisibility(View.GONE);
                return;
            }
        }
        MoFangSubmitOrderBean mfSubmitOrderBean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(result, MoFangSubmitOrderBean.class);
        if (mfSubmitOrderBean.getData().getStatus().equals("kcbz")) {
            ToastUtil.showToast(mfSubmitOrderBean.getMsg());
        } else {
            // Clearing and refilling keeps the list instance the adapter holds; the adapter shows
            // the new rows once notifyDataSetChanged runs further down.
            dataBeans.clear();
            List<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> data = mfSubmitOrderBean.getData().getAddress().getCart_arr().getData();
            dataBeans.addAll(data);
            //获取地址Id
            address_id = mfSubmitOrderBean.getData().getAddress().getAddress_id();
            Log.e("张三addressid", "createActivity: " + address_id);
            // An empty id shows the add-address hint instead of the location icon.
            if (mfSubmitOrderBean.getData().getAddress().getAddress_id().equals("")) {
                tv_add_address.setVisibility(View.VISIBLE);
                iv_location_submit_order.setVisibility(View.INVISIBLE);
            } else {
                tv_add_address.setVisibility(View.GONE);
                iv_location_submit_order.setVisibility(View.VISIBLE);
            }
            is_hasaddress = mfSubmitOrderBean.getData().getIs_hasaddress();
            tv_name_submit_order.setText(mfSubmitOrderBean.getData().getAddress().getName());
            tv_phone_submit_order.setText(mfSubmitOrderBean.getData().getAddress().getPhone());
            tv_location_submit_order.setText(mfSubmitOrderBean.getData().getAddress().getAddress_msg());
            //商品总金额
            tv_spzj_submit_order.setText("￥ " + mfSubmitOrderBean.getData().getAddress().getCart_arr().getHeji_price());
            //优惠
            if (mfSubmitOrderBean.getData().getAddress().getCart_arr().getZhekou().equals("0.00")) {
                //如果等于0.00
                rl_yhkj__submit_order.setVisibility(View.GONE);
                v_yhkj.setVisibility(View.GONE);
            } else {
                //如果不等于0.00
                tv_yhkj_submit_order.setText(mfSubmitOrderBean.getData().getAddress().getCart_arr().getZhekou());
            }
            //快递
            if (mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei().equals("0.00")) {
                //如果等于0 就设置文字为 快递（包邮）
                tv_kuaidi_submit_order.setText("快递（包邮）");
            } else {
                //不等于0就显示 快递费：？元
                tv_kuaidi_submit_order.setText("快递费：" + mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei() + "元");
            }

            //云仓运费
            if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
                rlv_mfyc_submit_order.setVisibility(View.VISIBLE);
                v_mfyc.setVisibility(View.VISIBLE);
                // yunfei_low is parsed as a number here, so "0", "0.0" and "0.00" all hide the
                // freight rows.
                if (0 == Double.parseDouble(mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei_low())) {
                    rlv_mfyc_submit_order.setVisibility(View.GONE);
                    v_mfyc.setVisibility(View.GONE);
                } else {
                   if(mfSubmitOrderBean.getData().getAddress().getCart_arr().getYf_str() == 0){
                       rlv_mfyc_submit_order.setVisibility(View.GONE);
                   } else{
                       rlv_mfyc_submit_order.setVisibility(View.VISIBLE);
                   }
                    v_mfyc.setVisibility(View.VISIBLE);
                    tv_yf_money.setText("￥ " + mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei_low());
                    tv_num_myf.setText("" + mfSubmitOrderBean.getData().getAddress().getCart_arr().getYf_str());
                }
            }else {
                rlv_mfyc_submit_order.setVisibility(View.GONE);
                v_mfyc.setVisibility(View.GONE);
            }

            // yunfeiStr takes the same yunfei value as the shipping row and is what initPop3
            // parses as yunfei.
            yunfeiStr = mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei();
            // Both total labels go through df, e.g. a zong_price of "88.5" shows as 88.50;
            // zong_price itself is stored unformatted for the popups.
            tv_sfhj_submit_order.setText(df.format(Double.parseDouble(mfSubmitOrderBean.getData().getAddress().getCart_arr().getZong_price())));
            tv_money_submit_order.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(mfSubmitOrderBean.getData().getAddress().getCart_arr().getZong_price()))));
            zong_price = mfSubmitOrderBean.getData().getAddress().getCart_arr().getZong_price();
            // Each entry is matched by its type; a type that appears twice overwrites the earlier
            // values, and alipayTypeBean ends up as the last entry read.
            for (int i = 0; i < mfSubmitOrderBean.getData().getAlipay_type().size(); i++) {
                alipayTypeBean = mfSubmitOrderBean.getData().getAlipay_type().get(i);
                if (alipayTypeBean.getType().equals("yue")) {
                    yueimg = alipayTypeBean.getImg();
                    yuestr = alipayTypeBean.getStr();
                    val = alipayTypeBean.getVal();
                    commission = alipayTypeBean.getCommission();
                    djq = alipayTypeBean.getDjq();
                    ycbStr = alipayTypeBean.getMf_yunbi();
                    //魔方类型为1时检查云币
                    if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
                        // For mf_type "1", an empty yun coin value returns from the whole method,
                        // so later entries are not read and the list is neither refreshed nor
                        // expanded.
                        if(StringUtils.isEmpty(ycbStr)){
                            return;
                        }
                        // A value that parses to exactly 0 shows a dialog whose buttons both
                        // finish the screen, and hides the settle bar so no popup can be opened
                        // meanwhile.
                        if (0  == Double.parseDouble(ycbStr)) {
                            DialogShow("魔方云币小于零不可下单");
                            //隐藏结算栏
                            ll_jiesuan.setVisibility(View.GONE);
                            //隐藏结算栏
                            ll_jiesuan.setVisibility(View.GONE);
                            return;
                        }
                    }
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
            // Groups come from the list refilled above, so the adapter is notified before the
            // expansion loop runs.
            expSubmitOrderAdapter.notifyDataSetChanged();
            Log.e("张三data", "onNext: " + mfSubmitOrderBean.getMsg());
            //设置二级列表展开
            for (int i = 0; i < expSubmitOrderAdapter.getGroupCount(); i++) {
                elv_submit_order.expandGroup(i);
            }
            // Returning true consumes group clicks, so the groups expanded above cannot be
            // collapsed.
            elv_submit_order.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    //解决二级列表去除展开与闭合
                    return true;
                }
            });
        }
    }

    /**
     * Same flow as jsonData, for the existing-order reply, with these differences: the add-address
     * hint and is_hasaddress are left alone, the discount shows with a "- ￥ " prefix, yunfei_low
     * is tested for null rather than parsed, and the first total label also goes through
     * IntBigUtils.changTVsize.
     */
    private void jsonData2(String result) {
        if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
            if (StringUtils.isEmpty(result)) {
                return;
            }
            JSONObject json = JSONObject.parseObject(result);
            //判断是否有错误信息的
            if ("0".equals(json.getString("success"))) {
                ToastUtil.showToast(json.getString("msg"));
                DialogShow(json.getString("msg"));
                //隐藏结算栏
                ll_jiesuan.setVisibility(View.GONE);
                return;
            }
        }
        MoFangSubmitOrderBean mfSubmitOrderBean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(result, MoFangSubmitOrderBean.class);
        if (mfSubmitOrderBean.getData().getStatus().equals("kcbz")) {
            ToastUtil.showToast(mfSubmitOrderBean.getMsg());
        } else {
            dataBeans.clear();
            List<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> data = mfSubmitOrderBean.getData().getAddress().getCart_arr().getData();
            dataBeans.addAll(data);
            //获取地址Id
            address_id = mfSubmitOrderBean.getData().getAddress().getAddress_id();
            tv_name_submit_order.setText(mfSubmitOrderBean.getData().getAddress().getName());
            tv_phone_submit_order.setText(mfSubmitOrderBean.getData().getAddress().getPhone());
            tv_location_submit_order.setText(mfSubmitOrderBean.getData().getAddress().getAddress_msg());

            //商品总金额
            tv_spzj_submit_order.setText("￥ " + mfSubmitOrderBean.getData().getAddress().getCart_arr().getHeji_price());
            //优惠
            if (mfSubmitOrderBean.getData().getAddress().getCart_arr().getZhekou().equals("0.00")) {
                //如果等于0.00
                rl_yhkj__submit_order.setVisibility(View.GONE);
                v_yhkj.setVisibility(View.GONE);
            } else {
                //如果不等于0.00
                tv_yhkj_submit_order.setText("- ￥ " + mfSubmitOrderBean.getData().getAddress().getCart_arr().getZhekou());
            }
            //快递
            if (mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei().equals("0.00")) {
                //如果等于0 就设置文字为 快递（包邮）
                tv_kuaidi_submit_order.setText("快递（包邮）");
            } else {
                //不等于0就显示 快递费：？元
                tv_kuaidi_submit_order.setText("快递费：" + mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei() + "元");
            }
            //云仓运费
            if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
                rlv_mfyc_submit_order.setVisibility(View.VISIBLE);
                v_mfyc.setVisibility(View.VISIBLE);
                // A null yunfei_low hides the freight rows; a non-null one is shown as text
                // without being parsed.
                if (mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei_low() == null) {
                    rlv_mfyc_submit_order.setVisibility(View.GONE);
                    v_mfyc.setVisibility(View.GONE);
                } else {
                    // A yf_str of 0 hides both the freight row and its divider, and leaves the
                    // freight texts unset.
                    if(mfSubmitOrderBean.getData().getAddress().getCart_arr().getYf_str() == 0){
                        rlv_mfyc_submit_order.setVisibility(View.GONE);
                        v_mfyc.setVisibility(View.GONE);
                    } else{
                        rlv_mfyc_submit_order.setVisibility(View.VISIBLE);
                        v_mfyc.setVisibility(View.VISIBLE);
                        tv_yf_money.setText(" ￥ " + mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei_low());
                        tv_num_myf.setText("" + mfSubmitOrderBean.getData().getAddress().getCart_arr().getYf_str());
                    }
                }
            }else {
                rlv_mfyc_submit_order.setVisibility(View.GONE);
                v_mfyc.setVisibility(View.GONE);
            }

            // As in jsonData, yunfeiStr and zong_price set here are what initPop3 and initPop2
            // parse.
            yunfeiStr = mfSubmitOrderBean.getData().getAddress().getCart_arr().getYunfei();
            tv_sfhj_submit_order.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(mfSubmitOrderBean.getData().getAddress().getCart_arr().getZong_price()))));
            tv_money_submit_order.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(mfSubmitOrderBean.getData().getAddress().getCart_arr().getZong_price()))));
            zong_price = mfSubmitOrderBean.getData().getAddress().getCart_arr().getZong_price();
            for (int i = 0; i < mfSubmitOrderBean.getData().getAlipay_type().size(); i++) {
                alipayTypeBean = mfSubmitOrderBean.getData().getAlipay_type().get(i);
                if (alipayTypeBean.getType().equals("yue")) {
                    yueimg = alipayTypeBean.getImg();
                    yuestr = alipayTypeBean.getStr();
                    val = alipayTypeBean.getVal();
                    commission = alipayTypeBean.getCommission();
                    djq = alipayTypeBean.getDjq();
                    ycbStr = alipayTypeBean.getMf_yunbi();
                    //魔方类型为1时检查云币
                    if ("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())) {
                        if(StringUtils.isEmpty(ycbStr)){
                            return;
                        }
                        // Same rule as in jsonData: exactly 0 shows the finishing dialog and hides
                        // the settle bar.
                        if (0  == Double.parseDouble(ycbStr)) {
                            DialogShow("魔方云币小于零不可下单");
                            //隐藏结算栏
                            ll_jiesuan.setVisibility(View.GONE);
                            return;
                        }
                    }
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
            Log.e("张三data", "onNext: " + mfSubmitOrderBean.getMsg());
            //设置二级列表展开
            for (int i = 0; i < expSubmitOrderAdapter.getGroupCount(); i++) {
                elv_submit_order.expandGroup(i);
            }
            elv_submit_order.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    //解决二级列表去除展开与闭合
                    return true;
                }
            });
        }
    }

    /**
     * Holds the alipay_type entry last visited by the loops in jsonData and jsonData2.
     */
    private MoFangSubmitOrderBean.DataBeanX.AlipayTypeBean alipayTypeBean;
    private MoFangSubmitOrderBean2.DataBeanX.AlipayTypeBean alipayTypeBean2;

    /**
     * The reply's data field is itself a JSON string, and its code value is the order string
     * handed to PayTask.payV2. payV2 blocks until the Alipay flow ends, so it runs on a new thread
     * and its result map is sent to mHandler to be handled on the main thread. Malformed JSON is
     * caught and only printed, so no payment starts.
     */
    private void callAliPay(String result) {
        try {
            orderInfo = new org.json.JSONObject(result).optString("data");
            String code = new org.json.JSONObject(orderInfo).optString("code");
            Log.e("张三", "onNext" + code);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(SubmitOrderActivity.this);
                    Map<String, String> result = alipay.payV2(code, true);
                    Message msg = new Message();
                    msg.what = SDK_ALI_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the PayReq fields from the JSON string in data, creates an IWXAPI with the app id
     * stored in preferences under "WeChatAppID" (empty if never stored), and sends the request
     * from a new thread. The result does not come back here: success is handled by
     * onPayResultEvent when a WXPayEvent arrives through EventBus.
     */
    private void callWxPay(String result) {
        try {
            org.json.JSONObject response = new org.json.JSONObject(result);
            String data = response.optString("data");
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            // optString gives an empty string for a missing key, so an incomplete data object
            // still builds a PayReq, with blank fields.
            String appid = jsonObject.optString("appid");
            String noncestr = jsonObject.optString("noncestr");
            String packages = jsonObject.optString("package");
            String partnerid = jsonObject.optString("partnerid");
            String prepayid = jsonObject.optString("prepayid");
            String timestamp = jsonObject.optString("timestamp");
            String sign = jsonObject.optString("sign");

            Log.e("张三", "appid:" + appid);
            Log.e("张三", "noncestr:" + noncestr);
            Log.e("张三", "packages:" + packages);
            Log.e("张三", "partnerid:" + partnerid);
            Log.e("张三", "prepayid:" + prepayid);
            Log.e("张三", "timestamp:" + timestamp);
            Log.e("张三", "sign:" + sign);

            //初始化微信支付参数
            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, SPUtils.getPrefString(this, "WeChatAppID", ""));
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    //把参数传给微信服务器
                    PayReq payReq = new PayReq();
                    payReq.appId = appid;
                    payReq.partnerId = partnerid;
                    payReq.prepayId = prepayid;
                    payReq.packageValue = packages;
                    payReq.nonceStr = noncestr;
                    payReq.timeStamp = timestamp;
                    payReq.sign = sign;
                    //调用微信支付
                    iwxapi.sendReq(payReq);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message in a two-button dialog whose callbacks both finish the activity; it is
     * used for the zero yun coin case and for a failed mf_type "1" preview, where the order cannot
     * go on.
     */
    public void DialogShow(String result) {
        AccountCancleDialogUtils.showDialogForCancel(this, result, new AccountCancleDialogUtils.ContinueListener() {
            @Override
            public void onCancelAgree() {
                finish();
            }

            @Override
            public void onCancelFail() {
                finish();
            }
        });
    }
}
