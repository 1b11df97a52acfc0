/*
 * Shows the agentname, shi1 and jie_money values passed in the starting Intent and lets the user
 * pay order orderid through Alipay or WeChat. Each button asks the server for signed payment data
 * for that order, then hands it to the matching SDK on a worker thread. The Alipay result comes
 * back through mHandler on the main thread. The WeChat result arrives as a WXPayEvent on EventBus,
 * which is why the activity registers in createActivity and unregisters in onDestroy. On success
 * both paths open MyGeneralizeActivity and close this screen.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.enty.PayResult;
import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private Button back;
    private TextView tv_title;
    private TextView tv_name_payment;
    private TextView tv_address_payment;
    private TextView tv_money_payment;
    private String agentname;
    private String shi1;
    private Button mBtnZfbPayment;
    private Button mBtnWxPayment;
    /**
     * Read from the Intent in initView during createActivity, before either button can be pressed;
     * both payment requests send it unchanged.
     */
    private String orderid;
    private String jie_money;
    /**
     * Message code shared by the Alipay worker thread and mHandler; handleMessage ignores any
     * other what value.
     */
    private static final int SDK_ALI_PAY_FLAG = 1;
    private static final String TAG = "PaymentActivity";
    /**
     * Raw text of the data field from the latest payment response of either kind; each onNext
     * overwrites it.
     */
    private String orderInfo;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment);
        initView();
        // onPayResultEvent only receives WeChat results while this registration is active;
        // onDestroy undoes it, so each create is matched by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_name_payment = findViewById(R.id.tv_name_payment);
        tv_address_payment = findViewById(R.id.tv_address_payment);
        tv_money_payment = findViewById(R.id.tv_money_payment);
        mBtnZfbPayment = findViewById(R.id.btn_zfb_payment);
        mBtnZfbPayment.setOnClickListener(this);
        mBtnWxPayment = findViewById(R.id.btn_wx_payment);
        mBtnWxPayment.setOnClickListener(this);

        // All four extras come from the caller; the amount is shown with a yen sign in front, so
        // jie_money 12.50 appears as ￥12.50.
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        shi1 = intent.getStringExtra("shi1");
        agentname = intent.getStringExtra("agentname");
        jie_money = intent.getStringExtra("jie_money");
        tv_name_payment.setText(agentname);
        tv_address_payment.setText(shi1);
        tv_money_payment.setText("￥" + jie_money);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_zfb_payment:   //支付宝支付
                payaili();
                break;
            case R.id.btn_wx_payment:   //微信支付
                paywx();
                break;
            default:
                break;
        }
    }

    private void paywx() {
        // A new Retrofit instance is built on every tap; the call runs on an IO thread and the
        // Observer callbacks run on the main thread.
        MyService myService = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyService.class);
        // The literal wx is the channel argument here, while payaili sends zfb to getalipay2; both
        // send the same orderid.
        myService.getwxpay2(SystemTime.getTime(), Token.getToken(this),"wx",orderid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            // The data field is read as text and parsed again, so it works whether
                            // the server nests it as an object or as a JSON string; if it is
                            // missing, optString gives an empty string, the second parse throws
                            // and control goes to the catch.
                            orderInfo = jsonObject.optString("data");
                             JSONObject data = new JSONObject(orderInfo);
                            // Each of these seven fields is copied into PayReq as is; a missing
                            // key becomes an empty string rather than null.
                            String appid = data.optString("appid");
                            String noncestr = data.optString("noncestr");
                            String packages = data.optString("package");
                            String partnerid = data.optString("partnerid");
                            String prepayid = data.optString("prepayid");
                            String timestamp = data.optString("timestamp");
                            String sign = data.optString("sign");

                            Log.e("李明", "appid:" + appid);
                            Log.e("李明", "noncestr:" + noncestr);
                            Log.e("李明", "packages:" + packages);
                            Log.e("李明", "partnerid:" + partnerid);
                            Log.e("李明", "prepayid:" + prepayid);
                            Log.e("李明", "timestamp:" + timestamp);
                            Log.e("李明", "sign:" + sign);
                            // The app id for IWXAPI comes from shared preferences under the key
                            // WeChatAppID, with an empty default, not from the appid in the
                            // response.
                            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(PaymentActivity.this,
                                    SPUtils.getPrefString(PaymentActivity.this, "WeChatAppID", ""));
                            // sendReq runs on a new thread; the strings are captured as
                            // effectively final locals, so a later response cannot change this
                            // request.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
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
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    private void payaili() {
        MyService myService = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyService.class);
        // Same request shape as paywx, but with channel zfb; the code field inside data is what
        // payV2 receives as the order string.
        myService.getalipay2(SystemTime.getTime(), Token.getToken(this),"zfb",orderid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            orderInfo = jsonObject.optString("data");
                            JSONObject data = new JSONObject(orderInfo);
                            final String code = data.optString("code");
                            Log.e("李明", "onNext" + code);
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread, and its result map is posted to mHandler instead of touching
                            // views here.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PaymentActivity.this);
                                    Map<String, String> result = alipay.payV2(code, true);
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

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: ");
                    }
                });
    }
    /**
     * Created during construction without a Looper argument, so it is bound to the main thread's
     * looper and handleMessage can update the UI and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i(TAG, "handleMessage: " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the user moves to MyGeneralizeActivity and this screen
                        // closes; any other status only shows the failure toast and leaves the
                        // screen open for another try.
                        startActivity(new Intent(PaymentActivity.this,MyGeneralizeActivity.class));
                        finish();
                    } else {
                        Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {

    }

    /**
     * Runs on the main thread for each posted WXPayEvent; only ERR_OK leads anywhere, and any
     * other code, such as a cancel or an error, is dropped without a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(WXPayEvent result){
        if (result.getRespCode() == BaseResp.ErrCode.ERR_OK) {
            T.showMessage(this, "支付成功！");
            Log.e("李明wx", "onPayResultEvent: "+"支付成功");
            startActivity(new Intent(this, MyGeneralizeActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createActivity, so EventBus stops delivering to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
