/*
 * Routes the user to one of three screens from the reply to an audit request. onCreate makes the
 * status bar transparent with dark icons and then starts the request at once. The call runs on an
 * IO thread and its result comes back on the main thread. Depending on the reply, it opens the
 * promotion, application or audit screen and finishes itself; when no branch matches, only the
 * logs run and this screen stays open.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.AuditBean;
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

public class TiaoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiao);
        StatusBarUtils.setStateBarTransparent(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the flags are set only
        // there; LAYOUT_FULLSCREEN lets the layout draw under the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        initRetrofit();
    }

    /**
     * A new Retrofit client is built on each call; the RxJava2 adapter lets MyService return an
     * Observable, and Gson turns the response body into an AuditBean.
     */
    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://api.mall.example")
                // 添加 Rxjava 转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 添加 Gson 转换器
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        MyService myService = retrofit.create(MyService.class);
        // The request carries the value from SystemTime.getTime() and the token read for this
        // activity.
        Observable<AuditBean> auditObservable = myService.getAudit(SystemTime.getTime(), Token.getToken(TiaoActivity.this));
        auditObservable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new Observer<AuditBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                          //订阅
                    }
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onNext(AuditBean auditBean) {
                        // The checks run in this order and the first match wins: zfzt "2", then
                        // success "2", then zt "0" or "1", then zt "2". For example zfzt "1",
                        // success "1" and zt "0" opens AuditActivity.
                        if (auditBean.getData().getZfzt().equals("2")){
                            startActivity(new Intent(TiaoActivity.this,MyGeneralizeActivity.class));
                            // Finishing keeps this blank routing screen out of the back stack;
                            // each branch does the same.
                            finish();
                        }else if (auditBean.getSuccess().equals("2")){
                            //跳转到申请页面
                            startActivity(new Intent(TiaoActivity.this,AgencyApplyActivity.class));
                            finish();
                        }else  if (auditBean.getData().getZt().equals("0") || auditBean.getData().getZt().equals("1")){
                                //审核中
                            startActivity(new Intent(TiaoActivity.this,AuditActivity.class));
                            finish();
                        } else if (auditBean.getData().getZt().equals("2")) {
                            //审核驳回,跳转到申请页面
                            Toast.makeText(TiaoActivity.this,"审核未通过,请重新申请",Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(TiaoActivity.this,AgencyApplyActivity.class));
                            finish();
                        }
                        // These logs run after whichever branch was taken, because finish() does
                        // not end the method.
                        Log.e("王小明success", "onNext: "+auditBean.getSuccess());
                        Log.e("王小明msg", "onNext: "+auditBean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is told with a message and closes this screen, which has no
                        // content of its own.
                        Log.e("错误", "onError: "+e.getMessage() );
                        Toast.makeText(TiaoActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
