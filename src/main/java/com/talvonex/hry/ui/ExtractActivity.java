/*
 * Shows the cash-claim screen and drives the withdrawal flow. createActivity builds the views,
 * then initData loads a summary for the current member filter into the totals, two progress bars,
 * a record list and the withdraw button; the filter buttons change vipbtnState and reload. When
 * withdrawal is enabled, initData2 asks the server whether identity details are still needed. If
 * they are, initPop collects them and initTxsfyz submits them; either way initPop2 then opens the
 * payment-method popup. Picking the zfb or wx option sets payState, and bt_pay_extract routes to
 * withdraw or initBindWX, both ending in MergeExtractActivity once their prerequisites are met.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Build;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.ExtractAdapter;
import com.talvonex.hry.dao.BaseFramTranslationActivity;
import com.talvonex.hry.enty.ExtractBean;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.enty.MsgStatusBean;
import com.talvonex.hry.enty.ShowPayBean;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.ui.agent.ApplicationAgentActivity;
import com.talvonex.hry.ui.blockcoin.v2.NewVipLiftLevelActivity;
import com.talvonex.hry.ui.dx.MergeExtractActivity;
import com.talvonex.hry.ui.setting.BindAlipayActivity;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 **领现金
 */
public class ExtractActivity extends BaseFramTranslationActivity implements View.OnClickListener, NetAccess.NetAccessListener {


    private ImageView back;
    private MQuery mQuery;
    private String is_gl;
    private TextView tv_title, tv_laxin_extract, tv_tuiguang_extract;
    private SuperButton btn_tixian_extract;
    private ProgressBar pb_lx_extract, pb_tg_extract;
    private RecyclerView rv_extract;
    /**
     * pw holds the identity-form popup from initPop and pw2 the payment-method popup from
     * initPop2; each stays null until its popup first opens, and the handlers that dismiss them
     * are reached from controls inside those popups.
     */
    private PopupWindow pw, pw2;
    private Button btn_ok_personal, btn_ckqb, btn_pthy, btn_viphy;
    /**
     * Filled in by initPop; initTxsfyz reads their text, so it depends on initPop having run
     * first.
     */
    private EditText et_name_personal, et_sfzh_personal;
    /**
     * Reassigned by initPop2 each time the payment popup opens; initShowPay and the payState cases
     * in onClick change their visibility and images.
     */
    private ImageView iv_zfb_extract, iv_wx_extract;
    private Button bt_pay_extract;
    private TextView tv_zonge, tv_lxmoney, tv_lxmoney2, tv_lbmoney, tv_lbmoney2;
    /**
     * Chosen payment method: 0 for none, 1 for the zfb option, 2 for the wx option. It is reset to
     * 0 whenever pw2 is dismissed, so each opening of the popup needs a fresh pick before
     * bt_pay_extract does anything.
     */
    private int payState = 0;
    /**
     * Member filter sent as the last argument of getlingxian: 0 from btn_ckqb (all), 1 from
     * btn_pthy, 2 from btn_viphy.
     */
    private int vipbtnState = 0;
    private String glname;
    /**
     * Withdraw button state taken from the last summary: 0 before any load, 1 when is_tx is "1", 2
     * when it is "0". Only 1 lets a click on btn_tixian_extract start initData2, and any other
     * is_tx value leaves the previous state in place.
     */
    private int txbtnState = 0;
    private ExtractAdapter extractAdapter;
    /**
     * Backing list shared with extractAdapter; initData replaces its contents in place rather than
     * assigning a new list, so the adapter keeps seeing the same object.
     */
    private ArrayList<ExtractBean.DataBean.DatatwoBean> list;
    /**
     * Only the summary request from initData is tracked here; the other requests in this class
     * keep no handle.
     */
    private Disposable disposable;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_extract);
        // initView must run before initData, because it creates list and extractAdapter, which the
        // summary callback writes into.
        initView();
        initData();
    }

    @Override
    public void initData() {
        //获取顶部数据接口
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // A fresh Retrofit instance and service are built on each call; the request runs on the io
        // scheduler and its callbacks run on the main thread, where the views are updated.
        MyService myService1 = retrofit1.create(MyService.class);
        Log.e("张三 会员状态", "onClick: "+vipbtnState);
        // A load still pending for an earlier member filter is cancelled, so its late answer can't
        // overwrite this one.
        if (disposable != null) {
            disposable.dispose();
        }
        // Sends the current time, the stored token and vipbtnState; one answer fills both the
        // record list and the header figures.
        myService1.getlingxian(SystemTime.getTime(), Token.getToken(this),vipbtnState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExtractBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ExtractBean extractBean) {
                        Log.e("张三","onNext: "+extractBean.getData().getDatatwo().toString());
                        // Clearing and then refilling keeps the adapter's list object, and
                        // notifyDataSetChanged redraws every row.
                        list.clear();
                        list.addAll(extractBean.getData().getDatatwo());
                        extractAdapter.notifyDataSetChanged();
                        // dataone carries the header figures and the withdraw-button settings,
                        // while datatwo carries the rows.
                        ExtractBean.DataBean.DataoneBean one = extractBean.getData().getDataone();
                        //提现条件
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The bars show the whole part of lxxj and lbxj: "12.5" fills
                                // 12, and an empty amount 0.
                                pb_lx_extract.setProgress(whole(one.getLxxj()));
                                pb_tg_extract.setProgress(whole(one.getLbxj()));
                            }
                        }).start();
                        // is_tx "1" shows the button in the highlighted colour with the server's
                        // title; "0" hides it. The matching txbtnState is what onClick checks
                        // later.
                        if (one.getIs_tx().equals("1")){
                            txbtnState = 1;
                            btn_tixian_extract.setBackgroundResource(R.color.btnbg2_extract);
                            btn_tixian_extract.setText(one.getTitle());
                        }else if (one.getIs_tx().equals("0")){
                            txbtnState = 2;
                            btn_tixian_extract.setVisibility(View.GONE);
                        }

                        //累计领取
                        tv_zonge.setText("￥"+one.getYgsy());
                        //当前未领取现金
                        tv_lxmoney.setText(one.getLxxj());
                        // The second labels show the amount against fixed targets: an lxxj of "35"
                        // reads "35/100", and an lbxj of "35" reads "35/10000".
                        tv_lxmoney2.setText(one.getLxxj()+"/100");
                        //未领取红包
                        tv_lbmoney.setText(one.getLbxj());
                        tv_lbmoney2.setText(one.getLbxj()+"/10000");
                        //会员
                        btn_pthy.setText("普通会员："+one.getNovip());
                        btn_viphy.setText("VIP会员："+one.getVip());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged. The screen keeps whatever it last showed, and
                        // txbtnState keeps its previous value.
                        Log.e("错误", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The whole part of an amount such as "12.5"; an empty amount is 0.
     */
    private static int whole(String amount) {
        // Double.parseDouble throws NumberFormatException for text that is not a number. The int
        // cast drops the fraction toward zero, so "-0.5" gives 0.
        return TextUtils.isEmpty(amount) ? 0 : (int) Double.parseDouble(amount);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        // On API 23 and above, the layout extends under the status bar and asks for dark
        // status-bar icons, matching the transparent bar set just before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_tixian_extract = (SuperButton) findViewById(R.id.btn_tixian_extract);
        btn_tixian_extract.setOnClickListener(this);
        tv_laxin_extract = (TextView) findViewById(R.id.tv_laxin_extract);
        tv_laxin_extract.setOnClickListener(this);
        tv_tuiguang_extract = (TextView) findViewById(R.id.tv_tuiguang_extract);
        tv_tuiguang_extract.setOnClickListener(this);
        pb_lx_extract = (ProgressBar) findViewById(R.id.pb_lx_extract);
        pb_tg_extract = (ProgressBar) findViewById(R.id.pb_tg_extract);
        btn_ckqb = (Button) findViewById(R.id.btn_ckqb);
        btn_ckqb.setOnClickListener(this);
        rv_extract = (RecyclerView) findViewById(R.id.rv_extract);
        btn_pthy = (Button) findViewById(R.id.btn_pthy);
        btn_pthy.setOnClickListener(this);
        btn_viphy = (Button) findViewById(R.id.btn_viphy);
        btn_viphy.setOnClickListener(this);
        tv_zonge = (TextView) findViewById(R.id.tv_zonge);
        tv_lxmoney = (TextView) findViewById(R.id.tv_lxmoney);
        tv_lxmoney2 = (TextView) findViewById(R.id.tv_lxmoney2);
        tv_lbmoney = (TextView) findViewById(R.id.tv_lbmoney);
        tv_lbmoney2 = (TextView) findViewById(R.id.tv_lbmoney2);
        // Nested scrolling is turned off, so the list does not dispatch nested scroll events to a
        // scrolling parent.
        rv_extract.setLayoutManager(new LinearLayoutManager(this));
        rv_extract.setNestedScrollingEnabled(false);
        // The list and adapter are created here, before any request, so initData always has them
        // to fill.
        list = new ArrayList<>();
        extractAdapter = new ExtractAdapter(this,list);
        rv_extract.setAdapter(extractAdapter);
    }

    /**
     * Left empty, since every request in this class goes through Retrofit rather than this
     * listener.
     */
    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
    }

    @Override
    public void onClick(View v) {
        // One handler serves the screen's controls and the controls inside both popups, which
        // register this activity as their listener when they are built.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_laxin_extract:
                //拉新奖励
                startActivity(new Intent(this, PosterUpgradeActivity.class));
                break;
            // Each filter button sets vipbtnState and recolours the two member buttons to show
            // which one is active (neither for all). It then reloads through initData, which
            // cancels any load still pending.
            case R.id.btn_ckqb:
                //查看全部
                vipbtnState = 0;
                if (vipbtnState == 0){
                    btn_pthy.setBackgroundResource(R.color.btnbg_extract);
                    btn_pthy.setTextColor(getResources().getColorStateList(R.color.black));
                    btn_viphy.setBackgroundResource(R.color.btnbg_extract);
                    btn_viphy.setTextColor(getResources().getColorStateList(R.color.black));
                    // 重走一遍initData 更新UI
                    initData();
                }
                Log.e("张三 全部会员状态", "onClick: "+vipbtnState);
                break;
            case R.id.btn_pthy:
                //普通会员
                vipbtnState = 1;
                if (vipbtnState == 1){
                    btn_pthy.setBackgroundResource(R.color.btnbg2_extract);
                    btn_pthy.setTextColor(getResources().getColorStateList(R.color.white));
                    btn_viphy.setBackgroundResource(R.color.btnbg_extract);
                    btn_viphy.setTextColor(getResources().getColorStateList(R.color.black));
                    // 重走一遍initData 更新UI
                    initData();
                }else {
                    btn_pthy.setBackgroundResource(R.color.btnbg_extract);
                    btn_pthy.setTextColor(getResources().getColorStateList(R.color.black));
                }
                Log.e("张三 普通会员状态", "onClick: "+vipbtnState);

                break;

            case R.id.btn_viphy:
                //会员
                vipbtnState = 2;
                if (vipbtnState == 2){
                    btn_viphy.setBackgroundResource(R.color.btnbg2_extract);
                    btn_viphy.setTextColor(getResources().getColorStateList(R.color.white));
                    btn_pthy.setBackgroundResource(R.color.btnbg_extract);
                    btn_pthy.setTextColor(getResources().getColorStateList(R.color.black));
                    // 重走一遍initData 更新UI
                    initData();
                }else {
                    btn_viphy.setBackgroundResource(R.color.btnbg_extract);
                    btn_viphy.setTextColor(getResources().getColorStateList(R.color.black));
                }
                Log.e("张三 VIP会员状态", "onClick: "+vipbtnState);


                break;
            // Ignored unless the last summary enabled withdrawal, that is, txbtnState is 1.
            case R.id.btn_tixian_extract:
                //提现
                if (txbtnState ==1){
                    initData2();
                }

                break;
            // Reachable only after initPop, since btn_ok_personal lives in its popup.
            case R.id.btn_ok_personal:
                //确认填写身份证号
                initTxsfyz();
                break;
            // Picking an option lights its icon and clears the other one's, so only the latest
            // pick shows as selected.
            case R.id.iv_zfb_extract:
                //支付宝
                payState = 1;
                if (payState == 1) {
                    iv_zfb_extract.setImageResource(R.drawable.zfb_tixian_check);
                    iv_wx_extract.setImageResource(R.drawable.wx_tixian_un_check);
                } else {
                    iv_zfb_extract.setImageResource(R.drawable.zfb_tixian_un_check);
                }
                break;
            case R.id.iv_wx_extract:
                //微信
                payState = 2;
                if (payState == 2) {
                    iv_wx_extract.setImageResource(R.drawable.wx_tixian_check);
                    iv_zfb_extract.setImageResource(R.drawable.zfb_tixian_un_check);
                } else {
                    iv_wx_extract.setImageResource(R.drawable.wx_tixian_un_check);
                }
                break;
            // With no pick, nothing happens and the popup stays open. The zfb path closes pw2 at
            // once, while the wx path waits for the server's answer in initBindWX, which closes
            // it.
            case R.id.bt_pay_extract:
                //提现
                if (payState == 0) {
                    return;
                } else if (payState == 1) {
                    //支付宝
                    withdraw();
                    pw2.dismiss();
                } else if (payState == 2) {
                    //微信
                    initBindWX();
                }
                break;
            // Any value other than "1", including the empty default when the key is missing, opens
            // ApplicationAgentActivity.
            case R.id.tv_tuiguang_extract:
                //推广赚钱
                if (SPUtils.getPrefString(ExtractActivity.this, "is_jump_2_upgrade_member", "").equals("1")) {
                    // 跳到新版本的
                    startActivity(new Intent(ExtractActivity.this, NewVipLiftLevelActivity.class));
                } else {
                    // 跳到旧版本的
                    startActivity(new Intent(this, ApplicationAgentActivity.class));
                }
                break;
        }
    }

    /**
     * Asks the server whether a wx account is linked before a wx withdrawal can go on.
     */
    private void initBindWX() {
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService1 = retrofit1.create(MyService.class);
        myService1.getguanlian(SystemTime.getTime(), Token.getToken(ExtractActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        // success "1" goes on to MergeExtractActivity with wx "1". "0" prompts the
                        // user to link an account and opens AccountAssociationActivity. Any other
                        // value leaves the popup open with no message.
                        if (msgBean.getSuccess().equals("1")) {
                            Intent intent = new Intent(ExtractActivity.this, MergeExtractActivity.class);
                            intent.putExtra("wx", "1");
                            startActivity(intent);
                            pw2.dismiss();
                        } else if (msgBean.getSuccess().equals("0")) {
                            Toast.makeText(ExtractActivity.this, "请关联微信", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(ExtractActivity.this, AccountAssociationActivity.class));
                            pw2.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks preconditions from shared preferences in order: first a stored user_phone, then a
     * stored alipay_account. With no phone, only a message is shown. With a phone but no account,
     * BindAlipayActivity opens with the phone passed along. With both, MergeExtractActivity opens
     * with wx "2", which marks this path, while initBindWX passes "1".
     */
    public void withdraw() {
        if (TextUtils.isEmpty(SPUtils.getPrefString(this, "user_phone", ""))) {
            // sp中没有手机号，提示绑定手机号
            T.showMessage(this, "请绑定手机号");
        } else {// 有手机号码，判断有没有绑定支付宝账号
            if (TextUtils.isEmpty(SPUtils.getPrefString(this, "alipay_account", ""))) {
                Intent intent = new Intent(this, BindAlipayActivity.class);
                intent.putExtra("title", "绑定支付宝");
                intent.putExtra("phone", SPUtils.getPrefString(this, "user_phone", ""));
                startActivity(intent);
            } else {// 可以提现
                Intent intent = new Intent(this, MergeExtractActivity.class);
                intent.putExtra("wx", "2");
                startActivity(intent);
            }
        }
    }

    /**
     * Asks whether identity details are still needed before withdrawing.
     */
    private void initData2() {
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService1 = retrofit1.create(MyService.class);
        myService1.gettxsfyz(SystemTime.getTime(), Token.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgStatusBean msgStatusBean) {
                        Log.e("张三", "success: "+msgStatusBean.getSuccess());
                        // success "1" goes straight to the payment popup, and "2" first shows the
                        // identity form. Any other value, or an error, changes nothing on screen.
                        if (msgStatusBean.getSuccess().equals("1")){
                            initPop2();
                        }else if (msgStatusBean.getSuccess().equals("2")) {
                            initPop();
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

    private void initPop() {
        // The layout is inflated afresh on each call, so each opening starts with empty fields and
        // replaces pw.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_personal, null);
        et_name_personal = (EditText) view.findViewById(R.id.et_name_personal);
        et_sfzh_personal = (EditText) view.findViewById(R.id.et_sfzh_personal);
        btn_ok_personal = (Button) view.findViewById(R.id.btn_ok_personal);
        btn_ok_personal.setOnClickListener(this);
        // Width and height are fixed in pixels, so the popup's size on screen depends on the
        // display's density.
        pw = new PopupWindow(view, 950, 1200);
        pw.setOutsideTouchable(true);
        // Focusable, so the EditTexts in the form can receive keyboard input.
        pw.setFocusable(true);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.showAtLocation(btn_tixian_extract, Gravity.CENTER_VERTICAL, 0, 0);
        // Dims the activity while the popup is open; the dismiss listener restores full opacity.
        backgroundAlpha(0.7f);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Submits the name and ID number typed into the identity form, read at the moment of the
     * click.
     */
    private void initTxsfyz() {
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService1 = retrofit1.create(MyService.class);
        myService1.gettxsfyz2(SystemTime.getTime(), Token.getToken(this),
                et_name_personal.getText().toString(), et_sfzh_personal.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        // On success the form closes and the payment popup opens. On failure the
                        // server's message is shown and the form stays open for correction.
                        if (msgBean.getSuccess().equals("1")) {
                            pw.dismiss();
                            initPop2();
                            Toast.makeText(ExtractActivity.this, msgBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ExtractActivity.this, msgBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initPop2() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_modepayment, null);
        iv_zfb_extract = (ImageView) view.findViewById(R.id.iv_zfb_extract);
        iv_wx_extract = (ImageView) view.findViewById(R.id.iv_wx_extract);
        bt_pay_extract = (Button) view.findViewById(R.id.bt_pay_extract);
        iv_wx_extract.setOnClickListener(this);
        iv_zfb_extract.setOnClickListener(this);
        bt_pay_extract.setOnClickListener(this);


        // Started before the popup is shown. The answer arrives later on the main thread and
        // toggles the two options inside the popup that is already visible.
        initShowPay();

        pw2 = new PopupWindow(view, 850, 680);
        pw2.setOutsideTouchable(true);
        pw2.setFocusable(true);
        pw2.setAnimationStyle(R.style.PopupAnimation);
        pw2.showAtLocation(btn_tixian_extract, Gravity.CENTER_VERTICAL, 0, 0);
        backgroundAlpha(0.7f);
        pw2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Clearing the pick here means the next payment popup starts with nothing chosen.
                payState = 0;
            }
        });
    }

    private void initShowPay() {
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService1 = retrofit1.create(MyService.class);
        myService1.getshowpay(SystemTime.getTime(), Token.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShowPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShowPayBean showPayBean) {
                        // Each entry names a method (zhifufs "wx" or "zfb") and a status. "1"
                        // shows that method's icon, "2" hides it, and other values leave the
                        // layout's default. A later entry for the same method overrides an earlier
                        // one.
                        for (int i = 0; i < showPayBean.getData().size(); i++) {
                            if (showPayBean.getData().get(i).getZhifufs().equals("wx")) {
                                if (showPayBean.getData().get(i).getStatus().equals("1")) {
                                    iv_wx_extract.setVisibility(View.VISIBLE);
                                } else if (showPayBean.getData().get(i).getStatus().equals("2")) {
                                    iv_wx_extract.setVisibility(View.GONE);
                                }
                            }
                            if (showPayBean.getData().get(i).getZhifufs().equals("zfb")) {
                                if (showPayBean.getData().get(i).getStatus().equals("1")) {
                                    iv_zfb_extract.setVisibility(View.VISIBLE);
                                } else if (showPayBean.getData().get(i).getStatus().equals("2")) {
                                    iv_zfb_extract.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the alpha of the whole activity window: 0.7 dims it behind a popup, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
