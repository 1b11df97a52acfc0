/*
 * Shows an agreement page in a WebView and lets the user accept or decline it, with each step
 * backed by its own network request. onCreate binds the views, which also starts the request for
 * the agreement's address, and then sends a second status request. Accepting requests payment
 * details and hands four of their values to PaymentActivity before closing. Declining sends a
 * request with the code "400", shows the server's message and closes. Each request builds its own
 * Retrofit client, runs on the io scheduler and delivers its result on the main thread, and each
 * error is only logged.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.AgreementDdztBean;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.enty.PaymentBean;
import com.talvonex.hry.enty.XieBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 协议
 */
public class AgreementActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Back arrow; closing through it sends no request, unlike the decline button.
     */
    private ImageView back;
    private TextView tv_title;
    private WebView web_agreement;
    /**
     * Decline and accept buttons; both clicks go through onClick, which tells them apart by view
     * id.
     */
    private TextView no_agreement, yes_agreement;

    /**
     * Filled only when the payment response arrives in initData, then copied into the Intent
     * extras; before that they are null.
     */
    private String orderId, agentname, jie_money, shi1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // initView also starts the agreement request, so the views are bound before any response
        // can reach them.
        initView();
        initData2();
    }

    /**
     * Sends the status request with the same time and token arguments as the other requests; the
     * response is delivered on the main thread.
     */
    private void initData2() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        // Every call to MyService here passes a time value first and the token read with this
        // activity as context second.
        Observable<AgreementDdztBean> listObservable = myService.getddzt(SystemTime.getTime(), Token.getToken(this));
        listObservable.subscribeOn(Schedulers.io())//请求与订阅在io线程
                .observeOn(AndroidSchedulers.mainThread())//响应请求在主线程
                .subscribe(new Observer<AgreementDdztBean>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onNext(AgreementDdztBean agreementDdztBean) {
                        agreementDdztBean.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }
    //签订协议，同意并开通
    private void initData() {
        // Builds a fresh client with the same base address, RxJava adapter and Gson converter as
        // the other three requests; the four must be kept in step if the configuration changes.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        Observable<PaymentBean> listObservable = myService.getalipay(SystemTime.getTime(), Token.getToken(this));
        listObservable.subscribeOn(Schedulers.io())//请求与订阅在io线程
                .observeOn(AndroidSchedulers.mainThread())//响应请求在主线程
                .subscribe(new Observer<PaymentBean>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onNext(PaymentBean paymentBean) {
                        // The response's data object must be present, since all four values are
                        // read from it before the next screen opens.
                        PaymentBean.DataBean data = paymentBean.getData();
                        orderId = data.getOrderId();
                        agentname = data.getAgentname();
                        jie_money = data.getJie_money();
                        shi1 = data.getShi();
                        // The extra keys below are the only link to the payment screen, which must
                        // read the same strings; "shi1" carries the value from getShi.
                        Intent intent = new Intent(AgreementActivity.this, PaymentActivity.class);
                        intent.putExtra("orderid",orderId);
                        intent.putExtra("shi1",shi1);
                        intent.putExtra("agentname",agentname);
                        intent.putExtra("jie_money",jie_money);
                        startActivity(intent);
                        Log.e("王小明", "onNext: "+orderId );
                        Log.e("王小明", "onNext: "+agentname );
                        Log.e("王小明", "onNext: "+jie_money );
                        Log.e("王小明", "onNext: "+shi1 );
                        // Finishing after startActivity takes this screen off the back stack, so
                        // pressing back on the payment screen does not return here.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open and nothing is shown to the user, so
                        // the accept button can be tapped again.
                        Log.e("错误aaaaaa", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    private void initView() {
        // Makes the status bar transparent for this window.
        StatusBarUtils.setStateBarTransparent(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // layout and icon style set by StatusBarUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        web_agreement = (WebView) findViewById(R.id.web_agreement);//协议
        no_agreement = (TextView) findViewById(R.id.no_agreement);
        no_agreement.setOnClickListener(this);
        yes_agreement = (TextView) findViewById(R.id.yes_agreement);
        // Listeners are attached before the agreement request starts, so accept and decline work
        // even while the page is still loading.
        yes_agreement.setOnClickListener(this);
        //获取协议的接口
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        // Asks the server where the agreement page lives; the page itself is loaded only after
        // this response.
        Observable<XieBean> listObservable = myService.getxie(SystemTime.getTime(), Token.getToken(this));
        listObservable.subscribeOn(Schedulers.io())//请求与订阅在io线程
                .observeOn(AndroidSchedulers.mainThread())//响应请求在主线程
                .subscribe(new Observer<XieBean>() {
                    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                    @Override
                    public void onNext(XieBean xieBean) {
                        XieBean.DataDTO data = xieBean.getData();
                        // JavaScript is enabled and a plain WebViewClient is installed before
                        // loadUrl, so the page's scripts run and links open inside this WebView
                        // instead of an external browser.
                        web_agreement.getSettings().setJavaScriptEnabled(true);
                        web_agreement.setWebViewClient(new WebViewClient());
                        web_agreement.loadUrl(data.getUrl());


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.no_agreement) {
            initNo();
        } else if (id == R.id.yes_agreement) {
            // Accepting changes nothing locally; the screen switches only when the payment
            // response arrives, and each tap sends another request.
            initData();
        }
    }

    private void initNo() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        // The third argument is the fixed string "400"; the server's reply text is what the user
        // sees.
        Observable<MsgBean> listObservable = myService.getno(SystemTime.getTime(), Token.getToken(this), "400");
        listObservable.subscribeOn(Schedulers.io())//请求与订阅在io线程
                .observeOn(AndroidSchedulers.mainThread())//响应请求在主线程
                .subscribe(new Observer<MsgBean>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onNext(MsgBean msgBean) {
                        // 不同意协议返回
                        Toast.makeText(AgreementActivity.this, msgBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Closes only after a successful reply; on error the activity stays open.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are written to the log only, with no message shown to the user.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }
}
