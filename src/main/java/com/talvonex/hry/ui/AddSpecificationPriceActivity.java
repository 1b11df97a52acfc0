/*
 * Shows the existing values for one entry, identified by the specsnum extra, and lets the user add
 * new values through a popup. initView reads specsnum and status from the launching Intent; this
 * has to happen before initOldGGZ runs, because both the list request and each add request send
 * specsnum. Each call builds its own Retrofit client, runs on the io scheduler and delivers on the
 * main thread, where list and the adapter are updated. A successful add closes the popup and
 * reloads the whole list from the server.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.AddSpecificationPriceAdapter;
import com.talvonex.hry.enty.ApplyStoreGGZOldBean;
import com.talvonex.hry.enty.ApplyStoreGGZTJBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * 添加规格值
 */
public class AddSpecificationPriceActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_title;
    private RelativeLayout rl_toolbar_specification_price;
    private EditText et_ggz_add_specification_price;
    private ImageView iv_off_add_specification_price;
    private LinearLayout ll_xjggz_add_specification_price;
    private RecyclerView rv_add_specification_price;
    private Button btn_bc_add_specification_price;
    /**
     * Key from the launching Intent, sent with both the list and the add requests; getStringExtra
     * leaves it null if the extra is absent.
     */
    private String specsnum;
    /**
     * Replaced on every initPop call; the close icon and the add response dismiss the current
     * popup.
     */
    private PopupWindow pw;
    /**
     * Row data shared with the adapter; it is cleared and refilled in place on each successful
     * load.
     */
    private ArrayList<ApplyStoreGGZOldBean.DataBean> list;
    private AddSpecificationPriceAdapter addSpecificationPriceAdapter;
    private LinearLayout ll_add_specification_price;
    /**
     * Value of the status extra (the name screen passes "1"), handed unchanged to the adapter.
     */
    private String status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification_price);
        // initView must come first, since it reads specsnum and creates the list and adapter that
        // initOldGGZ fills.
        initView();
        initOldGGZ();

    }

    private void initView() {
        //状态栏透明
        StatusBarUtils.setStateBarTransparent(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_toolbar_specification_price = (RelativeLayout) findViewById(R.id.rl_toolbar_specification_price);
        et_ggz_add_specification_price = (EditText) findViewById(R.id.et_ggz_add_specification_price);
        iv_off_add_specification_price = (ImageView) findViewById(R.id.iv_off_add_specification_price);
        iv_off_add_specification_price.setOnClickListener(this);
        ll_xjggz_add_specification_price = (LinearLayout) findViewById(R.id.ll_xjggz_add_specification_price);
        ll_xjggz_add_specification_price.setOnClickListener(this);
        rv_add_specification_price = (RecyclerView) findViewById(R.id.rv_add_specification_price);
        btn_bc_add_specification_price = (Button) findViewById(R.id.btn_bc_add_specification_price);
        btn_bc_add_specification_price.setOnClickListener(this);
        ll_add_specification_price = (LinearLayout) findViewById(R.id.ll_add_specification_price);
        //适配
        rv_add_specification_price.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        // If the launching Intent lacks this extra, null is what later gets sent as specsnum in
        // every request.
        specsnum = intent.getStringExtra("specsnum");
        status = intent.getStringExtra("status");
        list = new ArrayList<>();
        // The save button and status go to the adapter together with the shared list instance.
        addSpecificationPriceAdapter = new AddSpecificationPriceAdapter(list, this, btn_bc_add_specification_price, status);
        rv_add_specification_price.setAdapter(addSpecificationPriceAdapter);

        Log.e("张三specsnum", "specsnum: " + specsnum);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();
                break;
            case R.id.iv_off_add_specification_price:
                break;
            case R.id.ll_xjggz_add_specification_price:
                initPop();
                break;
        }
    }

    // 新建规格弹框
    private void initPop() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_add_specification_price, null);
        ImageView iv_off_pop_add_specification_price = v.findViewById(R.id.iv_off_pop_add_specification_price);
        EditText et_ggz_pop_add_specification_price = v.findViewById(R.id.et_ggz_pop_add_specification_price);
        Button btn_xj_pop_add_specification_price = v.findViewById(R.id.btn_xj_pop_add_specification_price);
        //关闭
        iv_off_pop_add_specification_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        //新建
        btn_xj_pop_add_specification_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = et_ggz_pop_add_specification_price.getText().toString();
                // Empty input only shows a toast; any non-empty text, spaces included, is sent.
                if (value.isEmpty()) {
                    ToastUtil.showToast("请输入规格值");
                } else {
                    // Passes the specsnum field captured from the Intent, so every value is added
                    // under the entry this screen was opened for.
                    initGGZTJ(specsnum, value);
                }

            }
        });

        // Created non-focusable, then set focusable below so the EditText in the popup can receive
        // keyboard input.
        pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setAnimationStyle(R.style.PopupAnimation);
        // The create row only provides the window token; the popup is centred vertically with zero
        // offsets.
        pw.showAtLocation(ll_xjggz_add_specification_price, Gravity.CENTER_VERTICAL, 0, 0);


    }

    //规格值添加
    private void initGGZTJ(String specsnum, String value) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        // Parameters in order: current time, token, the entry key, and the typed value.
        Observable<ApplyStoreGGZTJBean> call = myService.getapplystoreggztj(SystemTime.getTime(), Token.getToken(this), specsnum, value);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreGGZTJBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyStoreGGZTJBean applyStoreGGZTJBean) {
                        // Any parsed response is treated as success: its message is shown, the
                        // popup is dismissed, and the list is fetched again so the new value
                        // appears.
                        ToastUtil.showToast(applyStoreGGZTJBean.getMsg());
                        pw.dismiss();
                        initOldGGZ();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                        // On failure the popup stays open with its text, ready for another try.
                        ToastUtil.showToast("网络连接失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    //获取规格值
    private void initOldGGZ() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        // Requests only the values under specsnum, and the response replaces the list completely.
        Observable<ApplyStoreGGZOldBean> call = myService.getapplystoreggzold(SystemTime.getTime(), Token.getToken(this), specsnum);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreGGZOldBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyStoreGGZOldBean applyStoreGGZOldBean) {
                        //成功
                        list.clear();
                        // getData() must be non-null here, since ArrayList.addAll throws
                        // NullPointerException on null; the same list instance stays with the
                        // adapter.
                        list.addAll(applyStoreGGZOldBean.getData());
                        addSpecificationPriceAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the previous rows stay on screen.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


}
