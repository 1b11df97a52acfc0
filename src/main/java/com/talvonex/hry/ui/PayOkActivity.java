/*
 * Shows the amount paid for an order right after payment. It reads the order id and product type
 * from the Intent, asks one of two endpoints for the payment record, and shows the formatted
 * payment on the main thread. Its buttons either close the screen or open OrderDetailActivity for
 * the same order and close this one. The Rx subscription is kept in a field and disposed in
 * onDestroy.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.enty.MFPayOkBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PayOkActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_money_payok;
    private Button btn_fhsy_payok, btn_ckdd_payok;
    private DecimalFormat df = new DecimalFormat("######0.00");
    private String oid;
    /**
     * Replaced by the Intent extra in initData; it picks the endpoint and is passed on to
     * OrderDetailActivity.
     */
    private String shop_product_type = "0";
    /**
     * Set in onSubscribe so onDestroy can cancel the request.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ok);
        initView();
        initData();
    }

    private void initData() {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
       final  MyService service = retrofit.create(MyService.class);

        Intent intent = getIntent();
        oid = intent.getStringExtra("oid");
        shop_product_type = intent.getStringExtra("shop_product_type");
        Observable<MFPayOkBean> payOkObservable;
        // "1".equals tolerates a null extra, which selects getpayok.
        if ("1".equals(shop_product_type)){
            payOkObservable= service.getshoppingayok(SystemTime.getTime(),
                    Token.getToken(PayOkActivity.this),
                    oid);
        }else {
            payOkObservable= service.getpayok(SystemTime.getTime(),
                    Token.getToken(PayOkActivity.this),
                    oid);
        }
        payOkObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFPayOkBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MFPayOkBean mfPayOkBean) {
                        // Payment is parsed and printed with two decimals, e.g. "12.5" shows as
                        // "12.50".
                        tv_money_payok.setText(df.format(Double.parseDouble( mfPayOkBean.getData().getPayment())));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ApiException.toastError and the amount view keeps its
                        // layout text.
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = this.findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_money_payok = findViewById(R.id.tv_money_payok);
        btn_fhsy_payok = findViewById(R.id.btn_fhsy_payok);
        btn_fhsy_payok.setOnClickListener(this);
        btn_ckdd_payok = findViewById(R.id.btn_ckdd_payok);
        btn_ckdd_payok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_fhsy_payok: //返回首页
                finish();
                break;
            case R.id.btn_ckdd_payok: //查看订单
                Intent intent_oidd = new Intent(this, OrderDetailActivity.class);
                intent_oidd.putExtra("oid", oid);
                // ispay "1" makes OrderDetailActivity hide both of its action buttons.
                intent_oidd.putExtra("ispay", "1");
                intent_oidd.putExtra("shop_product_type",shop_product_type);
                startActivity(intent_oidd);
                // Finishing after the start means going back from the order detail skips this
                // screen.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending response from reaching views of a destroyed activity.
        disposable.dispose();
    }
}
