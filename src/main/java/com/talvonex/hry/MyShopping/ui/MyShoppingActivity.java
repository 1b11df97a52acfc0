/*
 * Shows a shop dashboard whose figures come from a POST request flagged "get_type_day", with a
 * layout that depends on the "status" extra. onCreate reads the extra, binds the views, wires the
 * clicks and fetches the first period's figures. onAccessComplete then fills the text views and
 * recolours the four period tabs from the dayType field. The withdrawal button starts a chain of
 * Retrofit calls: a verification check opens either an identity form (pw) or a payment-method
 * chooser (pw2), a second call shows or hides the chooser's icons, and the confirm button routes
 * to the Alipay or WeChat flow. payState holds the chosen method between the icon taps and the
 * confirm tap, and is reset when pw2 closes.
 */
package com.talvonex.hry.MyShopping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.talvonex.hry.MyMoFangYunCang.ui.MyMoFangYunCangActivity;
import com.talvonex.hry.MyShopping.bean.MyShoppingBaseBean;
import com.talvonex.hry.MyTaoHua.ui.MyTaohuaActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.base.json.GsonStrToClassUtils;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.enty.MsgStatusBean;
import com.talvonex.hry.enty.ShowPayBean;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.AccountAssociationActivity;
import com.talvonex.hry.ui.ApplyStore2Activity;
import com.talvonex.hry.ui.ApplyStore3Activity;
import com.talvonex.hry.ui.ApplyStore4Activity;
import com.talvonex.hry.ui.ApplyStoreActivity;
import com.talvonex.hry.ui.StoreCommodityActivity;
import com.talvonex.hry.ui.WithdrawActivity;
import com.talvonex.hry.ui.dx.MergeExtractActivity;
import com.talvonex.hry.ui.setting.BindAlipayActivity;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.githang.statusbar.StatusBarCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is the click listener for the page and for both popups, and the callback for MQuery
 * requests, so every view tap goes through onClick and every MQuery response goes through
 * onAccessComplete.
 */
public class MyShoppingActivity extends AppCompatActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener {
    private MQuery mq;
    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_rigester, rl_shopping_manage, rl_product_manage, rl_order_manage, rl_income_proof, rl_taohua, rl_mofangyuncang;
    private TextView tv_jr, tv_zr, tv_jqr, tv_jssr, tv_shopping_name, tv_money, tv_djs, tv_fkdd, tv_fkyjsr, tv_jsyjsr;
    /**
     * Shop id from the last dashboard response. It stays null until that response arrives, and the
     * order page receives it as the "shopp_id" extra.
     */
    private String shopp_id;
    /**
     * pw holds the identity form and pw2 the payment chooser. Each is replaced by a new window
     * every time its builder runs, and the network callbacks dismiss whichever instance the field
     * holds at that moment.
     */
    private PopupWindow pw,pw2;
    private EditText et_name_personal, et_sfzh_personal;
    private Button btn_ok_personal, bt_pay_extract;
    private ImageView iv_shopping_right, iv_product_right, iv_order_right, iv_income_right,iv_zfb_extract, iv_wx_extract;
    private RelativeLayout rl_shoping_card;
    private LinearLayout ll_shopping_top;
    private ImageView iv_shopingcard_right;
    private SuperButton sb_tx;
    /**
     * Period code sent as the "status" request parameter. onClick updates it before requesting,
     * and onAccessComplete reads this field, not the request argument, to decide which tab to
     * highlight.
     */
    private String dayType = "1";
    /**
     * Launch value that decides whether the shop rows are shown (only for "2") and which
     * application page startRegister opens.
     */
    private String status;
    /**
     * 0 means no method chosen, 1 Alipay and 2 WeChat, matching the branches under bt_pay_extract.
     * The pw2 dismiss listener sets it back to 0.
     */
    private int payState = 0;
    private int vipbtnState = 0;
    private int txbtnState = 0;

    /**
     * Stores status under the key that init reads back, so callers must pass the same codes that
     * startRegister and initListerner test.
     */
    public static void startMyShoppingActiviy(Context context, String status) {
        Intent intent = new Intent(context, MyShoppingActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black), true);
        setContentView(R.layout.activity_my_shopping);
        // init must run first because it creates mq and reads status, and both initListerner and
        // getDataByDay rely on those.
        init();
        initView();
        initListerner();
        // Loads the figures for the default period "1" on first display.
        getDataByDay(dayType);
    }

    private void getDataByDay(String dayType) {
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        map.put("status", dayType);//1-今日，2-昨日，3-最近七日
        map.put("token", Token.getToken(this));
        // The flag must match the case in onAccessComplete. A response with any other flag is only
        // logged and then ignored.
        mq.okRequest().setParams2(map).setFlag("get_type_day").showDialog(true).byPost(Urls.GET_MY_SHOP, this);
    }

    private void init() {
        //初始化网络请求
        mq = new MQuery(this);
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, status stays null, "2".equals(status) is false, and the
            // page shows the registration row.
            status = intent.getStringExtra("status");
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rl_rigester = findViewById(R.id.rl_rigester);
        rl_shopping_manage = findViewById(R.id.rl_shopping_manage);
        rl_product_manage = findViewById(R.id.rl_product_manage);
        rl_order_manage = findViewById(R.id.rl_order_manage);
        rl_income_proof = findViewById(R.id.rl_income_proof);
        rl_taohua = findViewById(R.id.rl_taohua);
        rl_mofangyuncang = findViewById(R.id.rl_mofangyuncang);
        rl_shoping_card = findViewById(R.id.rl_shoping_card);
        iv_shopping_right = findViewById(R.id.iv_shopping_right);
        iv_product_right = findViewById(R.id.iv_product_right);
        iv_order_right = findViewById(R.id.iv_order_right);
        iv_income_right = findViewById(R.id.iv_income_right);
        iv_shopingcard_right = findViewById(R.id.iv_shopingcard_right);

        ll_shopping_top = findViewById(R.id.shopping_top);
        //店铺名称
        tv_shopping_name = findViewById(R.id.tv_shopping_name);
        //金额
        tv_money = findViewById(R.id.tv_money);
        //日期选择控件
        tv_jr = findViewById(R.id.tv_jr);
        tv_zr = findViewById(R.id.tv_zr);
        tv_jqr = findViewById(R.id.tv_jqr);
        tv_jssr = findViewById(R.id.tv_jssr);
        //店铺点击数
        tv_djs = findViewById(R.id.tv_djs);
        //订单付款
        tv_fkdd = findViewById(R.id.tv_fkdd);
        //付款预估收入
        tv_fkyjsr = findViewById(R.id.tv_fkyjsr);
        //结算预估收入
        tv_jsyjsr = findViewById(R.id.tv_jsyjsr);
        //提现
        sb_tx = findViewById(R.id.sb_tx);

    }

    /**
     * Registers every static view with the shared onClick, then shows or hides the rows according
     * to status.
     */
    private void initListerner() {
        iv_back.setOnClickListener(this);
        rl_rigester.setOnClickListener(this);
        rl_shopping_manage.setOnClickListener(this);
        rl_product_manage.setOnClickListener(this);
        rl_order_manage.setOnClickListener(this);
        rl_income_proof.setOnClickListener(this);
        rl_taohua.setOnClickListener(this);
        rl_mofangyuncang.setOnClickListener(this);
        rl_shoping_card.setOnClickListener(this);
        sb_tx.setOnClickListener(this);
        tv_jr.setOnClickListener(this);
        tv_zr.setOnClickListener(this);
        tv_jqr.setOnClickListener(this);
        tv_jssr.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so the setClickable(false) calls below only
        // take effect because they run after the listeners are attached. The taohua and
        // mofangyuncang rows stay clickable in both branches.
        if (!"2".equals(status)) {
            ll_shopping_top.setVisibility(View.GONE);
            rl_shoping_card.setVisibility(View.GONE);
            iv_shopping_right.setVisibility(View.GONE);
            rl_shopping_manage.setClickable(false);
            iv_product_right.setVisibility(View.GONE);
            rl_product_manage.setClickable(false);
            iv_order_right.setVisibility(View.GONE);
            rl_order_manage.setClickable(false);
            iv_income_right.setVisibility(View.GONE);
            rl_income_proof.setClickable(false);
            iv_shopingcard_right.setVisibility(View.GONE);
            rl_shoping_card.setClickable(false);
            rl_rigester.setVisibility(View.VISIBLE);
        } else {
            ll_shopping_top.setVisibility(View.VISIBLE);
            rl_shoping_card.setVisibility(View.VISIBLE);
            iv_shopping_right.setVisibility(View.VISIBLE);
            iv_product_right.setVisibility(View.VISIBLE);
            iv_order_right.setVisibility(View.VISIBLE);
            iv_income_right.setVisibility(View.VISIBLE);
            iv_shopingcard_right.setVisibility(View.VISIBLE);
            rl_rigester.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Popup buttons and icons also arrive here, because initPop and initPop2 register this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_rigester:
            // Both rows fall through to startRegister. When status is "2" the registration row is
            // hidden, so only the shop-management row reaches it.
            case R.id.rl_shopping_manage:
                startRegister();
                break;
            case R.id.rl_product_manage:
                startActivity(new Intent(MyShoppingActivity.this, StoreCommodityActivity.class));
                break;
            case R.id.rl_order_manage:
                Intent intent = new Intent(this, MyShoppingOrderActivity.class);
                // Passes shopp_id, which is still null if the dashboard response has not arrived
                // or carried no data.
                intent.putExtra("shopp_id", shopp_id);
                startActivity(intent);
                break;
            case R.id.rl_shoping_card:
               startActivity(new Intent(MyShoppingActivity.this,MyShoppingCardActivity.class));
                break;
            case R.id.rl_income_proof:
                startActivity(new Intent(MyShoppingActivity.this, MyIncomProofActivity.class));
                break;
            case R.id.rl_taohua:
                startActivity(new Intent(MyShoppingActivity.this, MyTaohuaActivity.class));
                break;
            case R.id.rl_mofangyuncang:
                startActivity(new Intent(MyShoppingActivity.this, MyMoFangYunCangActivity.class));
                // Unlike the other destinations, this one also finishes the current page, removing
                // it from the back stack.
                finish();
                break;
            //提现
            case R.id.sb_tx:
                // Starts with a server check rather than opening a popup directly, because which
                // popup appears depends on that response.
                initData2();
                break;
            //今日
            case R.id.tv_jr:
                // Each period tap stores the code and then requests. The tab highlight changes
                // only when a response with order data arrives.
                dayType = "1";
                getDataByDay(dayType);
                break;
            //昨日
            case R.id.tv_zr:
                dayType = "2";
                getDataByDay(dayType);
                break;
            //近期七日
            case R.id.tv_jqr:
                dayType = "3";
                getDataByDay(dayType);
                break;
            //结算预估收入
            case R.id.tv_jssr:
                dayType = "4";
                getDataByDay(dayType);
                break;
            //实名认证确定
            case R.id.btn_ok_personal:
                // Submits the form inside pw, using the fields inflated by the most recent
                // initPop.
                initTxsfyz();
                break;
            //判断支付方式
            //支付宝
            case R.id.iv_zfb_extract:
                // Choosing a method ticks its icon and clears the other, so only one appears
                // selected at a time.
                payState = 1;
                if (payState == 1) {
                    iv_zfb_extract.setImageResource(R.drawable.zfb_tixian_check);
                    iv_wx_extract.setImageResource(R.drawable.wx_tixian_un_check);
                } else {
                    iv_zfb_extract.setImageResource(R.drawable.zfb_tixian_un_check);
                }
                break;
            //微信
            case R.id.iv_wx_extract:
                payState = 2;
                if (payState == 2) {
                    iv_wx_extract.setImageResource(R.drawable.wx_tixian_check);
                    iv_zfb_extract.setImageResource(R.drawable.zfb_tixian_un_check);
                } else {
                    iv_wx_extract.setImageResource(R.drawable.wx_tixian_un_check);
                }
                break;
            //支付确定
            case R.id.bt_pay_extract:
                // With no method chosen, the tap does nothing and the chooser stays open.
                if (payState == 0) {
                    return;
                }else if (payState == 1) {//支付宝提现
                    // The Alipay path closes the chooser straight away, even when withdraw stops
                    // early to ask for a phone number.
                    withdraw();
                    pw2.dismiss();
                } else if (payState == 2){//微信提现
                    // The WeChat path leaves the chooser open until initBindWX gets a response,
                    // which is where pw2 is dismissed.
                    initBindWX();
                }

        }
    }

    //判断微信是否绑定
    private void initBindWX(){
        // Builds a new Retrofit client and service on every call. The request runs on the io
        // scheduler and the result is handled on the main thread, where views can be touched.
        Retrofit build = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService createService = build.create(MyService.class);
        Observable<MsgBean> getguanlian = createService.getguanlian(SystemTime.getTime(), Token.getToken(MyShoppingActivity.this));
        getguanlian.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean value) {
                        // "1" opens the merged withdrawal page with the "wx" extra, and "0" sends
                        // the user to account linking. Any other value leaves the chooser open
                        // with no message.
                        if(value.getSuccess().equals("1")){
                            Intent intent1 = new Intent(MyShoppingActivity.this, MergeExtractActivity.class);
                            intent1.putExtra("wx", "1");
                            startActivity(intent1);
                            pw2.dismiss();
                        }else if(value.getSuccess().equals("0")){
                            Toast.makeText(MyShoppingActivity.this, "请关联微信", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(MyShoppingActivity.this, AccountAssociationActivity.class));
                            pw2.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the chooser stays on screen with no
                        // feedback to the user.
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initTxsfyz() {
        Retrofit build = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService createService = build.create(MyService.class);
        // Sends the name and ID number as typed into the identity form at the moment of the tap.
        Observable<MsgBean> gettypesfyz2 = createService.gettxsfyz2(SystemTime.getTime(), Token.getToken(this),
                et_name_personal.getText().toString(), et_sfzh_personal.getText().toString());
        gettypesfyz2.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean value) {
                        // On success the identity form is replaced by the payment chooser. The
                        // server message is shown as a toast in both cases.
                        if(value.getSuccess().equals("1")){
                            pw.dismiss();
                            initPop2();
                            Toast.makeText(MyShoppingActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(MyShoppingActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    private void startRegister() {
        // Maps each status code to an application page and forwards the code. Codes "1" to "3"
        // share ApplyStore4Activity, and a value outside "1" to "6" does nothing.
        switch (status) {
            case "1":
                Intent intent = new Intent(MyShoppingActivity.this, ApplyStore4Activity.class);
                intent.putExtra("status", status);
                startActivity(intent);
                break;
            case "2":
                Intent intent2 = new Intent(MyShoppingActivity.this, ApplyStore4Activity.class);
                intent2.putExtra("status", status);
                startActivity(intent2);
                break;
            case "3":
                Intent intent3 = new Intent(MyShoppingActivity.this, ApplyStore4Activity.class);
                intent3.putExtra("status", status);
                startActivity(intent3);
                break;
            case "4":
                Intent intent4 = new Intent(MyShoppingActivity.this, ApplyStore2Activity.class);
                intent4.putExtra("status", status);
                startActivity(intent4);
                break;
            case "5":
                Intent intent5 = new Intent(MyShoppingActivity.this, ApplyStore3Activity.class);
                intent5.putExtra("status", status);
                startActivity(intent5);
                break;
            case "6":
                Intent intent6 = new Intent(MyShoppingActivity.this, ApplyStoreActivity.class);
                intent6.putExtra("status", status);
                startActivity(intent6);
                break;
        }
    }

    /**
     * Restyles the four tab views so that only the one for dayType gets white text and a pressed
     * background, while the left, middle and right drawables keep the segmented shape. For
     * example, "3" whitens tv_jqr and gives it shopping_mid_bg_p while the others reset. Codes
     * outside 1 to 4 leave the tabs unchanged.
     */
    private void getDayData(String dayType) {
        switch (dayType) {
            //今日
            case "1":
                tv_jr.setTextColor(Color.parseColor("#ffffff"));
                tv_zr.setTextColor(Color.parseColor("#222222"));
                tv_jqr.setTextColor(Color.parseColor("#222222"));
                tv_jssr.setTextColor(Color.parseColor("#222222"));
                tv_jr.setBackgroundResource(R.drawable.shopping_left_bg_p);
                tv_zr.setBackgroundResource(R.drawable.shopping_mid_bg);
                tv_jqr.setBackgroundResource(R.drawable.shopping_mid_bg);
                tv_jssr.setBackgroundResource(R.drawable.shopping_right_bg);

                break;
            //昨日
            case "2":
                tv_jr.setTextColor(Color.parseColor("#222222"));
                tv_zr.setTextColor(Color.parseColor("#ffffff"));
                tv_jqr.setTextColor(Color.parseColor("#222222"));
                tv_jssr.setTextColor(Color.parseColor("#222222"));
                tv_jr.setBackgroundResource(R.drawable.shopping_left_bg);
                tv_zr.setBackgroundResource(R.drawable.shopping_mid_bg_p);
                tv_jqr.setBackgroundResource(R.drawable.shopping_mid_bg);
                tv_jssr.setBackgroundResource(R.drawable.shopping_right_bg);
                break;
            //最近七日
            case "3":
                tv_jr.setTextColor(Color.parseColor("#222222"));
                tv_zr.setTextColor(Color.parseColor("#222222"));
                tv_jqr.setTextColor(Color.parseColor("#ffffff"));
                tv_jssr.setTextColor(Color.parseColor("#222222"));
                tv_jr.setBackgroundResource(R.drawable.shopping_left_bg);
                tv_zr.setBackgroundResource(R.drawable.shopping_mid_bg);
                tv_jqr.setBackgroundResource(R.drawable.shopping_mid_bg_p);
                tv_jssr.setBackgroundResource(R.drawable.shopping_right_bg);
                break;
            //结算预估收入
            case "4":
                tv_jr.setTextColor(Color.parseColor("#222222"));
                tv_zr.setTextColor(Color.parseColor("#222222"));
                tv_jqr.setTextColor(Color.parseColor("#222222"));
                tv_jssr.setTextColor(Color.parseColor("#ffffff"));
                tv_jr.setBackgroundResource(R.drawable.shopping_left_bg);
                tv_zr.setBackgroundResource(R.drawable.shopping_mid_bg);
                tv_jqr.setBackgroundResource(R.drawable.shopping_mid_bg);
                tv_jssr.setBackgroundResource(R.drawable.shopping_right_bg_p);
                break;
        }
    }

    //弹布局
    private void initData2() {
        // Asks the server whether verification is done. "1" opens the payment chooser and "2"
        // opens the identity form; any other value, or an error, opens nothing.
        Retrofit build = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();//初始化Retrofit工具类
        MyService createService = build.create(MyService.class);//把服务接口类传入
        //得到被观察者
        Observable<MsgStatusBean> gettxsfyz = createService.gettxsfyz(SystemTime.getTime(), Token.getToken(this));
        gettxsfyz.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgStatusBean value) {
                        // Logs the returned code so that the branch taken below can be traced.
                        Log.e("张三", "success: " + value.getSuccess());
                        if (value.getSuccess().equals("1")) {
                            initPop2();
                        } else if (value.getSuccess().equals("2")) {
                            initPop();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //实名认证
    private void initPop() {
        // Builds a new identity form on each call and reassigns the EditText and button fields
        // that initTxsfyz and onClick read.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_personal, null);
        et_name_personal = inflate.findViewById(R.id.et_name_personal);
        et_sfzh_personal = inflate.findViewById(R.id.et_sfzh_personal);
        btn_ok_personal = inflate.findViewById(R.id.btn_ok_personal);
        btn_ok_personal.setOnClickListener(this);

        // Fixed size of 950 by 1200 pixels. It is focusable so the EditTexts can take input, and
        // touches outside close it.
        pw = new PopupWindow(inflate, 950, 1200);
        pw.setOutsideTouchable(true);// 设置popupwindow外部可点击
        pw.setFocusable(true);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.showAtLocation(sb_tx, Gravity.CENTER_VERTICAL, 0, 0);
        // Dims the activity window while the form is up. The dismiss listener below restores full
        // opacity however the popup closes.
        backgroundAlpha(0.7f);
        //关闭时恢复背景透明度
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window, so the popup, which the window manager
        // shows as a separate window, is not dimmed.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    //判断微信支付宝显示
    private void initShowPay() {
        Retrofit build = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();//初始化Retrofit工具类
        MyService createService = build.create(MyService.class);//把服务接口类传入
        //得到被观察者
        Observable<ShowPayBean> getshow = createService.getshowpay(SystemTime.getTime(), Token.getToken(this));
        getshow.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShowPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShowPayBean value) {
                        // Walks every entry in the list. An entry with zhifufs "wx" or "zfb" shows
                        // its icon on status "1" and hides it on "2"; other statuses leave the
                        // icon as the layout set it. If the same method appears twice, the later
                        // entry wins.
                        for (int i=0;i<value.getData().size();i++){
                            if(value.getData().get(i).getZhifufs().equals("wx")){
                                if(value.getData().get(i).getStatus().equals("1")){
                                    iv_wx_extract.setVisibility(View.VISIBLE);
                                }else if(value.getData().get(i).getStatus().equals("2")){
                                    iv_wx_extract.setVisibility(View.GONE);
                                }
                            }
                            if(value.getData().get(i).getZhifufs().equals("zfb")){
                                if(value.getData().get(i).getStatus().equals("1")){
                                    iv_zfb_extract.setVisibility(View.VISIBLE);
                                }else if(value.getData().get(i).getStatus().equals("2")){
                                    iv_zfb_extract.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Reassigns the icon and button fields each time, so onClick and initShowPay always act on the
     * chooser built most recently.
     */
    private void initPop2() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_modepayment, null);
        iv_zfb_extract = inflate.findViewById(R.id.iv_zfb_extract);
        iv_wx_extract = inflate.findViewById(R.id.iv_wx_extract);
        bt_pay_extract = inflate.findViewById(R.id.bt_pay_extract);

        iv_wx_extract.setOnClickListener(this);
        iv_zfb_extract.setOnClickListener(this);
        bt_pay_extract.setOnClickListener(this);
        // The visibility request starts before the window is shown. Its result arrives later on
        // the main thread and changes the icons in place.
        initShowPay();
        pw2 = new PopupWindow(inflate, 850, 680);
        pw2.setOutsideTouchable(true);// 设置popupwindow外部可点击
        pw2.setFocusable(true);
        pw2.setAnimationStyle(R.style.PopupAnimation);
        pw2.showAtLocation(sb_tx, Gravity.CENTER_VERTICAL, 0, 0);

        // Same dimming as the identity form, undone by the dismiss listener.
        backgroundAlpha(0.7f);

        //关闭时恢复背景透明度并重置支付方式
        pw2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Clears the method choice so that a reopened chooser starts with nothing
                // selected, and a confirm tap before any icon tap does nothing.
                payState = 0;
            }
        });
    }

    private void withdraw() {
        // A saved phone number is required before anything else. Without one, the user only gets a
        // message.
        if (TextUtils.isEmpty(SPUtils.getPrefString(this, "user_phone", ""))) {
            T.showMessage(this, "请绑定手机号");
            return;
        }
        // Without a saved Alipay account, the bind page opens with the stored phone number and the
        // withdrawal page is not reached.
        if (TextUtils.isEmpty(SPUtils.getPrefString(this, "alipay_account", ""))) {
            Intent intent = new Intent(this, BindAlipayActivity.class);
            intent.putExtra("title", "绑定支付宝");
            intent.putExtra("phone", SPUtils.getPrefString(this, "user_phone", ""));
            startActivity(intent);
            return;
        }
        // Both stored values are present, so the withdrawal page opens with type "0".
        Intent intent = new Intent(this, WithdrawActivity.class);
        intent.putExtra("type", "0");
        startActivity(intent);

    }

    //接口回调
    @Override
    public void onAccessComplete(boolean isSuccess, String object, IOException error, String flag) {
        Log.e("AAA", "=flag=" + flag + "==" + "object=>" + object);
        // Only the "get_type_day" flag is handled. The branch parses object directly without
        // consulting isSuccess or error.
        switch (flag) {
            case "get_type_day":
                MyShoppingBaseBean bean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(object, MyShoppingBaseBean.class);
                // Each missing level stops the update. With no bean or no data nothing changes;
                // with no order_data, the four counters and the tab highlight keep the previous
                // response's state.
                if (bean == null) {
                    return;
                }
                if (bean.getData() == null) {
                    return;
                }
                // Saved so that the order-management row can pass it on.
                shopp_id = bean.getData().getShop_id();
                //金额
                tv_money.setText(bean.getData().getCommission());
                //店铺名称
                tv_shopping_name.setText(bean.getData().getShop_name());
                if (bean.getData().getOrder_data() == null) {
                    return;
                }
                tv_djs.setText(bean.getData().getOrder_data().getClick_num());
                tv_fkdd.setText(bean.getData().getOrder_data().getFk_order());
                tv_fkyjsr.setText(bean.getData().getOrder_data().getFk_yg_money());
                tv_jsyjsr.setText(bean.getData().getOrder_data().getJs_yg_money());
                // Highlights the tab from the dayType field, which holds the period tapped last,
                // so a slower earlier response still lights the latest tab.
                getDayData(dayType);
                break;
        }

    }
}
