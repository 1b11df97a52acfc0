/*
 * Shows the details of a submitted store application and lets the user send it for review.
 * onCreate binds every view in initView, then initData requests the record using the "status"
 * extra from the starting intent. The reply fills the text and image fields and decides whether
 * the audit-status row or the bottom button is visible. Pressing the button while it reads "提交"
 * runs initSubmit, which sends the submission and, on success, reloads the record through
 * initData("1"). Subscriptions made in initData are collected in one CompositeDisposable that
 * onDestroy disposes.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.ApplyStoreTJSHBean;
import com.talvonex.hry.enty.ApplyStoreXXZHBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Read-only view of a submitted store application, whose bottom button only ever reads "提交" (it
 * starts hidden and is shown only for type "0"). The "修改" branch in onClick is never
 * entered from this class, because nothing here sets that text.
 */
public class ApplyStore4Activity extends AppCompatActivity implements View.OnClickListener {


    private TextView tv_title;
    private TextView tv_xyb_apply_store4;
    private TextView tv_name_apply_store4;
    private TextView tv_phone_apply_store4;
    private TextView tv_email_apply_store4;
    private TextView tv_shmc_apply_store4;
    private TextView tv_kfdh_apply_store4;
    private TextView tv_zylm_apply_store4;
    private ImageView iv_tszz_apply_store4;
    private LinearLayout ll_tszz_apply_store4;
    private TextView tv_jydz_apply_store4;
    private ImageView iv_mtz_apply_store4;
    private ImageView iv_njz_apply_store4;
    private ImageView iv_syt_apply_store4;
    private TextView tv_zjlx_apply_store4;
    private LinearLayout main_body;
    private TextView tv_qymc_apply_store4;
    private TextView tv_zcdz_apply_store4;
    private TextView tv_jyfw_apply_store4;
    private TextView tv_shxydm_apply_store4;
    private TextView tv_yyqx_apply_store4;
    private ImageView iv_zjz_apply_store4;
    private TextView tv_frxm_apply_store4;
    private TextView tv_zjlx2_apply_store4;
    private TextView tv_zjhm_apply_store4;
    private TextView tv_zjyxq_apply_store4;
    private ImageView iv_zjzzm_apply_store4;
    private ImageView iv_sczjz_apply_store4;
    private ImageView iv_zjzfm_apply_store4;
    /**
     * Text of the audit-status row. It holds the server's message when the record type is "1" or
     * "2".
     */
    private TextView tv_shstatus_apply_store4;
    /**
     * Row that wraps tv_shstatus_apply_store4. Its visibility is switched together with the bottom
     * button, so only one of the two shows for types "0", "1" and "2".
     */
    private LinearLayout ll_shstatus_apply_store4;
    /**
     * Collects each initData subscription so onDestroy can cancel them together. A
     * CompositeDisposable that is already disposed also disposes anything added to it later.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_store4);

        initView();
        String status = getIntent().getStringExtra("status");
        initData(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then every pending initData request is cancelled so its
        // callbacks never run.
        disposables.dispose();
    }

    /**
     * Loads one application record and pushes it into the views. It runs once from onCreate with
     * the intent's status and again from initSubmit with "1" after a successful submission.
     */
    private void initData(String status) {

        // A new Retrofit instance and service are built on every call. The subscription is
        // disposed when the activity is destroyed, so a late response touches no view.
        Retrofit build = new Retrofit.Builder().baseUrl("https://mall.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyService service = build.create(MyService.class);

        // The request carries the current time, the stored token and the given status. Nothing is
        // sent until subscribe is called below.
        Observable<ApplyStoreXXZHBean> getapplystorexxzh = service.getapplystorexxzh(SystemTime.getTime(), Token.getToken(this),status);

        // The network call runs on an IO thread and the results arrive on the main thread, which
        // is why onNext may touch views directly.
        getapplystorexxzh.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreXXZHBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ApplyStoreXXZHBean bean) {

                        // TextUtils.equals also accepts a null success value. On any reply other
                        // than "1", only the message is toasted and every view keeps what it
                        // showed before.
                        if (!TextUtils.equals("1", bean.getSuccess())){
                            ToastUtil.showToast(bean.getMsg());
                            return;
                        }
                        // Type "0" hides the status row and shows the button as "提交". Types "1"
                        // and "2" show the server message and hide the button. Any other type
                        // leaves both visibilities as they were, for example as they are set in
                        // the layout on the first load.
                        if (bean.getData().getType().equals("0")){
                            ll_shstatus_apply_store4.setVisibility(View.GONE);
                            tv_xyb_apply_store4.setVisibility(View.VISIBLE);
                            tv_xyb_apply_store4.setText("提交");
                        }else if (bean.getData().getType().equals("1")){
                            ll_shstatus_apply_store4.setVisibility(View.VISIBLE);
                            tv_shstatus_apply_store4.setText(bean.getData().getMsg());
                            tv_xyb_apply_store4.setVisibility(View.GONE);

                        }else if (bean.getData().getType().equals("2")){
                            ll_shstatus_apply_store4.setVisibility(View.VISIBLE);
                            tv_shstatus_apply_store4.setText(bean.getData().getMsg());
                            tv_xyb_apply_store4.setVisibility(View.GONE);

                        }

                        if (bean.getData().getType().equals("0")){

                        }else if (bean.getData().getIs_update().equals("1")){

                        }

                        // The contact and shop text fields are copied straight from the reply with
                        // no formatting.
                        tv_name_apply_store4.setText(bean.getData().getContact_name());
                        tv_phone_apply_store4.setText(bean.getData().getContact_tel());
                        tv_email_apply_store4.setText(bean.getData().getContact_email());
                        tv_shmc_apply_store4.setText(bean.getData().getShop_name());
                        tv_kfdh_apply_store4.setText(bean.getData().getShop_tel());
                        tv_zylm_apply_store4.setText(bean.getData().getJy_type());
                        tv_jydz_apply_store4.setText(bean.getData().getAddress());
                        // Each Glide load is asynchronous and tied to this activity's lifecycle,
                        // so the images appear after onNext returns.
                        Glide.with(ApplyStore4Activity.this).load(bean.getData().getShop_pic1()).into(iv_mtz_apply_store4);
                        Glide.with(ApplyStore4Activity.this).load(bean.getData().getShop_pic2()).into(iv_njz_apply_store4);
                        Glide.with(ApplyStore4Activity.this).load(bean.getData().getShop_pic3()).into(iv_syt_apply_store4);

                        // TextUtils.isEmpty is true for both null and "". For example, a shop_type
                        // of "" hides main_body, while the fields below it are still filled in.
                        if (TextUtils.isEmpty(bean.getData().getShop_type())) {
                            main_body.setVisibility(View.GONE);
                        } else {
                            main_body.setVisibility(View.VISIBLE);
                        }

                        // Company licence fields and the licence photo belong to the main_body
                        // section above.
                        tv_zjlx_apply_store4.setText(bean.getData().getShop_type());
                        tv_qymc_apply_store4.setText(bean.getData().getQy_name());
                        tv_zcdz_apply_store4.setText(bean.getData().getZc_address());
                        tv_jyfw_apply_store4.setText(bean.getData().getShop_scope());
                        tv_shxydm_apply_store4.setText(bean.getData().getShop_NO());
                        tv_yyqx_apply_store4.setText(bean.getData().getShop_date());
                        Glide.with(ApplyStore4Activity.this).load(bean.getData().getShop_pic()).into(iv_zjz_apply_store4);


                        // Legal-representative fields and the three ID photos are filled the same
                        // way, whether or not main_body is visible.
                        tv_frxm_apply_store4.setText(bean.getData().getManager_name());
                        tv_zjlx2_apply_store4.setText(bean.getData().getManager_type());
                        tv_zjhm_apply_store4.setText(bean.getData().getManager_NO());
                        tv_zjyxq_apply_store4.setText(bean.getData().getManager_date());
                        Glide.with(ApplyStore4Activity.this).load(bean.getData().getManager_pic1()).into(iv_zjzzm_apply_store4);
                        Glide.with(ApplyStore4Activity.this).load(bean.getData().getManager_pic2()).into(iv_zjzfm_apply_store4);
                        Glide.with(ApplyStore4Activity.this).load(bean.getData().getManager_pic3()).into(iv_sczjz_apply_store4);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged. The screen keeps its layout defaults
                        // and the button keeps whatever visibility it already had.
                        Log.e("错误","onError: " + e.getMessage() );

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Makes the status bar transparent and caches every view. Only the bottom button gets a click
     * listener.
     */
    private void initView() {
        StatusBarUtils.setStateBarTransparent(ApplyStore4Activity.this);
        tv_title = (TextView)findViewById(R.id.tv_title);

        tv_xyb_apply_store4 = (TextView)findViewById(R.id.tv_xyb_apply_store4);
        tv_xyb_apply_store4.setOnClickListener(this);

        tv_name_apply_store4 = (TextView)findViewById(R.id.tv_name_apply_store4);
        tv_phone_apply_store4 = (TextView)findViewById(R.id.tv_phone_apply_store4);
        tv_email_apply_store4 = (TextView)findViewById(R.id.tv_email_apply_store4);
        tv_shmc_apply_store4 = (TextView)findViewById(R.id.tv_shmc_apply_store4);
        tv_kfdh_apply_store4 = (TextView)findViewById(R.id.tv_kfdh_apply_store4);
        tv_zylm_apply_store4 = (TextView)findViewById(R.id.tv_zylm_apply_store4);
        iv_tszz_apply_store4 = (ImageView)findViewById(R.id.iv_tszz_apply_store4);
        ll_tszz_apply_store4 = (LinearLayout)findViewById(R.id.ll_tszz_apply_store4);
        tv_jydz_apply_store4 = (TextView)findViewById(R.id.tv_jydz_apply_store4);
        iv_mtz_apply_store4 = (ImageView)findViewById(R.id.iv_mtz_apply_store4);
        iv_njz_apply_store4 = (ImageView)findViewById(R.id.iv_njz_apply_store4); iv_syt_apply_store4 = (ImageView)findViewById(R.id.iv_syt_apply_store4);

        tv_zjlx_apply_store4 = (TextView)findViewById(R.id.tv_zjlx_apply_store4);
        main_body = (LinearLayout)findViewById(R.id.main_body);
        tv_qymc_apply_store4 = (TextView)findViewById(R.id.tv_qymc_apply_store4);
        tv_zcdz_apply_store4 = (TextView)findViewById(R.id.tv_zcdz_apply_store4);
        tv_jyfw_apply_store4 = (TextView)findViewById(R.id.tv_jyfw_apply_store4);
        tv_shxydm_apply_store4 = (TextView)findViewById(R.id.tv_shxydm_apply_store4);
        tv_yyqx_apply_store4 = (TextView)findViewById(R.id.tv_yyqx_apply_store4);
        iv_zjz_apply_store4 = (ImageView)findViewById(R.id.iv_zjz_apply_store4);
        tv_frxm_apply_store4 = (TextView)findViewById(R.id.tv_frxm_apply_store4);
        tv_zjlx2_apply_store4 = (TextView)findViewById(R.id.tv_zjlx2_apply_store4);
        tv_zjhm_apply_store4 = (TextView)findViewById(R.id.tv_zjhm_apply_store4);
        tv_zjyxq_apply_store4 = (TextView)findViewById(R.id.tv_zjyxq_apply_store4);
        iv_zjzzm_apply_store4 = (ImageView)findViewById(R.id.iv_zjzzm_apply_store4);
        iv_sczjz_apply_store4 = (ImageView)findViewById(R.id.iv_sczjz_apply_store4);
        iv_zjzfm_apply_store4 = (ImageView)findViewById(R.id.iv_zjzfm_apply_store4);

        tv_shstatus_apply_store4 = (TextView)findViewById(R.id.tv_shstatus_apply_store4);
        ll_shstatus_apply_store4 = (LinearLayout)findViewById(R.id.ll_shstatus_apply_store4);

    }

    @Override
    public void onClick(View v) {
        // The action depends on the button's current label rather than on a stored field, so
        // changing the text set in initData changes what a click does.
        if (v.getId() == R.id.tv_xyb_apply_store4){
            if (tv_xyb_apply_store4.getText().toString().equals("修改")){
                Intent intent = new Intent(ApplyStore4Activity.this,ApplyStoreActivity.class);
                startActivity(intent);
                finish();
            }else if (tv_xyb_apply_store4.getText().toString().equals("提交")){
                initSubmit();
            }

        }
    }

    /**
     * Sends the submission with only the time and token; no application fields go with it. On
     * success the screen is reloaded as status "1", and a type "1" or "2" reply then hides the
     * button.
     */
    private void initSubmit() {

        Retrofit build = new Retrofit.Builder().baseUrl("https://mall.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyService service = build.create(MyService.class);

        Observable<ApplyStoreTJSHBean> getapplystoretjsh = service.getapplystoretjsh(SystemTime.getTime(), Token.getToken(this));

        getapplystoretjsh.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreTJSHBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyStoreTJSHBean bean) {

                        // The server message is toasted whether or not the submission succeeded.
                        ToastUtil.showToast(bean.getMsg());

                        if (TextUtils.equals("1",bean.getSuccess()) ){

                            // Refetches the record so the status row and button reflect the
                            // post-submission state.
                            initData("1");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误","onError: " + e.getMessage() );

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
