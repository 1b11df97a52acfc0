/*
 * Fetches the agent application's audit record and shows its fields along with a colour-coded
 * audit state. onCreate binds the views in initView, then initData requests the record with the
 * time and token. onNext stores the state code in zt, and onClick reads that field to decide what
 * the bottom button does. Until a reply arrives zt is null, so a press of the button has no
 * effect.
 */
package com.talvonex.hry.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 我的--入驻--申请审核页面
 */
public class AuditActivity extends Activity implements View.OnClickListener {

    private TextView tv_state__audit;
    private TextView tv_name__audit;
    private TextView tv_sfzh__audit;
    private TextView tv_address__audit;
    private TextView tv_sprid__audit;
    private ImageView back;
    private Button btn_xia__audit;
    /**
     * Audit state code, shared between the response callback and the click handler. It stays null
     * until a reply is received, and also stays null after a failed request.
     */
    private String zt;
    private TextView tv_posttime_audit;
    private TextView tv_zhouqi_audit;
    private TextView tv_chaphone_audit;
    private TextView tv_opinion_audit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        initView();

        initData();
    }

    /**
     * Requests the audit record once, on an IO thread, and handles the reply on the main thread.
     * Each reply overwrites zt and the text fields.
     */
    private void initData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mall.example")

                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService service = retrofit.create(MyService.class);
        Observable<AuditBean> audit = service.getAudit(SystemTime.getTime(), Token.getToken(this));
        audit.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuditBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AuditBean auditBean) {
                        //提交上去的时候zt==0  待审核
                        zt = auditBean.getData().getZt();
                        // "0" and "2" use the red colour and "1" uses the other colour. Any other
                        // code leaves the state text as it is in the layout, while zt still holds
                        // the new value.
                        if (zt.equals("0")) {
                            tv_state__audit.setText("审核中");
                            tv_state__audit.setTextColor(getResources().getColor(R.color.instead_red));

                        } else if (zt.equals("1")) {
                            tv_state__audit.setText("审核通过");
                            tv_state__audit.setTextColor(getResources().getColor(R.color.dis_tx_color));
                        } else if (zt.equals("2")) {
                            tv_state__audit.setText("审核未通过");
                            tv_state__audit.setTextColor(getResources().getColor(R.color.instead_red));
                        }

                        // Applicant details are shown as received, with no formatting or checks.
                        tv_name__audit.setText(auditBean.getData().getAgentname());
                        tv_sfzh__audit.setText(auditBean.getData().getIdnumber());
                        tv_address__audit.setText(auditBean.getData().getQuyu());
                        tv_sprid__audit.setText(auditBean.getData().getFzjl());
                        tv_posttime_audit.setText(auditBean.getData().getTjsj());
                        tv_zhouqi_audit.setText(auditBean.getData().getZhouqi());
                        tv_chaphone_audit.setText(auditBean.getData().getChaphone());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged, so zt remains null and the button stays inert.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        // From API 23, the light-status-bar flag draws dark icons, and the fullscreen-layout flag
        // lets the content extend under the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tv_state__audit = (TextView) findViewById(R.id.tv_state__audit);
        tv_name__audit = (TextView) findViewById(R.id.tv_name__audit);
        tv_sfzh__audit = (TextView) findViewById(R.id.tv_sfzh__audit);
        tv_address__audit = (TextView) findViewById(R.id.tv_address__audit);
        tv_sprid__audit = (TextView) findViewById(R.id.tv_sprid__audit);
        tv_posttime_audit = (TextView) findViewById(R.id.tv_posttime_audit);
        tv_zhouqi_audit = (TextView) findViewById(R.id.tv_zhouqi_audit);
        tv_chaphone_audit = (TextView) findViewById(R.id.tv_chaphone_audit);
        tv_opinion_audit = (TextView) findViewById(R.id.tv_opinion_audit);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_xia__audit = (Button) findViewById(R.id.btn_xia__audit);
        btn_xia__audit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon simply closes this screen.
            case R.id.back:
                finish();
                break;
            case R.id.btn_xia__audit:
                // "0" shows a toast and stays open. "1" opens AgreementActivity and closes this
                // screen. "2" shows a toast and closes. A null or unknown zt does nothing.
                if ("0".equals(zt)) {
                    Toast.makeText(this, "审核中", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(zt)) {
                    startActivity(new Intent(AuditActivity.this, AgreementActivity.class));
                    finish();
                } else if ("2".equals(zt)) {
                    Toast.makeText(this, "审核未通过", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
}
