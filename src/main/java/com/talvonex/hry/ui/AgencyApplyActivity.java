/*
 * Collects a name, an ID number, an address and one more field, checks them, and then opens
 * SurveyActivity with the values. Tapping the address field opens QuActivity. The address text and
 * shiId come back through a sticky EventBus event handled by getData. On confirm, the ID number is
 * first sent to the getsfz endpoint, and the local checks run only inside its response, so nothing
 * is validated if that request fails.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.EventbusBean;
import com.talvonex.hry.enty.SfzBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 信息填写页
 */
public class AgencyApplyActivity extends AppCompatActivity implements View.OnClickListener, NetAccess.NetAccessListener {

    private EditText et_name__agency_apply;
    private EditText et_sfzh_agency_apply;
    private EditText et_address__agency_apply;
    private EditText et_sprid__agency_apply;
    private Button btn_ok__agency_apply;
    private ImageView back;
    private String shiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_apply);

        initView();
        // Registered after initView, because a pending sticky EventbusBean is delivered to getData
        // during register, and getData writes into the address EditText.
        EventBus.getDefault().register(this);
        initData();

    }

    private void initData() {

    }

    private void initView() {
        //状态栏透明
        StatusBarUtils.setStateBarTransparent(this);

        //状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }

        et_name__agency_apply = (EditText) findViewById(R.id.et_name__agency_apply);
        et_sfzh_agency_apply = (EditText) findViewById(R.id.et_sfzh_agency_apply);
        et_address__agency_apply = (EditText) findViewById(R.id.et_address__agency_apply);
        et_sprid__agency_apply = (EditText) findViewById(R.id.et_sprid__agency_apply);
        btn_ok__agency_apply = (Button) findViewById(R.id.btn_ok__agency_apply);
        back = (ImageView) findViewById(R.id.back);
        btn_ok__agency_apply.setOnClickListener(this);
        et_address__agency_apply.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();
                break;
            case R.id.et_address__agency_apply:

                // No result is requested; this class gets the chosen place through getData, not
                // through onActivityResult.
                startActivity(new Intent(this, QuActivity.class));

                break;
            case R.id.btn_ok__agency_apply:

                //参数  时间戳时间 token 身份证号
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.shop.example")
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                MyService myService = retrofit.create(MyService.class);
                // Sends only the ID number field, together with time and token; the other fields
                // are checked once the response arrives.
                Observable<SfzBean> call = myService.getsfz(SystemTime.getTime(), Token.getToken(this), et_sfzh_agency_apply.getText().toString());
                call.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SfzBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onNext(SfzBean sfzBean) {

                                // Checks run in this order: the address and et_sprid fields must
                                // be non-empty, then the server's ID check must pass, then the
                                // name length; the first failure shows its toast and stops.
                                if (!et_address__agency_apply.getText().toString().isEmpty() && !et_sprid__agency_apply.getText().toString().isEmpty()) {
                                    // The nested data value must equal "1" to pass, and any other
                                    // value shows the server's msg; getData() and its inner
                                    // getData() must both be non-null.
                                    if (sfzBean.getData().getData().equals("1")) {
                                        // Accepts names of 2 to 4 Java chars: "AB" and "ABCD"
                                        // pass, while "A" and "ABCDE" show the toast.
                                        if (et_name__agency_apply.getText().toString().length() > 4 || et_name__agency_apply.getText().toString().length() < 2) {
                                            Toast.makeText(AgencyApplyActivity.this, "请填写正确的姓名", Toast.LENGTH_SHORT).show();
                                        } else {
                                            initPost();
                                        }
                                    } else {
                                        Toast.makeText(AgencyApplyActivity.this, sfzBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(AgencyApplyActivity.this, "请完善信息", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request is only logged, and the user sees no message.
                                Log.e("错误", "onError: " + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    private void initPost() {
        Intent intent = new Intent(this, SurveyActivity.class);
        intent.putExtra("idnumer", et_sfzh_agency_apply.getText().toString());
        intent.putExtra("agentname", et_name__agency_apply.getText().toString());
        // shi carries shiId, which stays null until getData has received an event; shen carries
        // the et_sprid field's text.
        intent.putExtra("shi", shiId);
        intent.putExtra("shen", et_sprid__agency_apply.getText().toString());
        startActivity(intent);
        // finish() removes this form, so pressing back in SurveyActivity does not return here.
        finish();
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered; MAIN mode makes
     * it safe to set the EditText text directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(EventbusBean eventbusBean) {
        String qu = eventbusBean.getQu();
        String sheng = eventbusBean.getSheng();
        String shi = eventbusBean.getShi();
        shiId = eventbusBean.getShiId();

        //地址
        et_address__agency_apply.setText(qu + sheng + shi);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus no longer delivers to or holds this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAccessComplete(boolean success, String json, VolleyError error, String url) {
        // Only logs the callback's arguments and changes no state.
        Log.e("返回", "onAccessComplete: " + json + "----------" + error + "---------" + url);

    }
}
