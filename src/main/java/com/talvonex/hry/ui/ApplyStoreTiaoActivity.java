/*
 * Asks the server for the current store-application state and forwards to MyShoppingActivity with
 * it. The request starts from onCreate with no user input. The screen closes after a reply or an
 * error; a successful reply first starts the next screen.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.MyShopping.ui.MyShoppingActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.ApplyStoreIsStatusBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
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
 * Routing screen that shows only its layout until the status request returns, then replaces itself
 * with MyShoppingActivity, or closes with a message when the request fails.
 */
public class ApplyStoreTiaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_store_tiao);

        // The lookup begins as soon as the layout is set, so this screen is on display only while
        // the request is in flight.
        initStatus();
    }

    private void initStatus() {

        Retrofit build = new Retrofit.Builder().baseUrl("https://mall.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyService service = build.create(MyService.class);

        // Only the current time and stored token are sent; the reply's data carries the status
        // string.
        Observable<ApplyStoreIsStatusBean> getapplystoreisstatus = service.getapplystoreisstatus(SystemTime.getTime(), Token.getToken(this));

        // Callbacks arrive on the main thread, where startActivity and finish must be called.
        getapplystoreisstatus.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreIsStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyStoreIsStatusBean bean) {

                        // A reply other than success "1" carries no data: its message is shown
                        // and this routing screen closes.
                        if (!TextUtils.equals("1", bean.getSuccess())) {
                            ToastUtil.showToast(bean.getMsg());
                            finish();
                            return;
                        }
                        // The status is passed on exactly as received, including values other than
                        // "1" and "6".
                        String status = bean.getData().getStatus();

                        // Both branches open MyShoppingActivity with the status string it reads
                        // as its "status" extra.
                        if ("1".equals(status) ||"6".equals(status)){
                            Intent intent = new Intent(ApplyStoreTiaoActivity.this, MyShoppingActivity.class);
                            intent.putExtra("status", status);
                            startActivity(intent);
                            // finish right after startActivity removes this screen from the back
                            // stack, so Back from MyShoppingActivity does not return here.
                            finish();
                        }else {
                            Intent intent = new Intent(ApplyStoreTiaoActivity.this, MyShoppingActivity.class);
                            intent.putExtra("status", status);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the user is told and this routing screen closes.
                        Log.e("错误","onError: " + e.getMessage() );
                        ToastUtil.showToast("网络连接失败");
                        finish();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
