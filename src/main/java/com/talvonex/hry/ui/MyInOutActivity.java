/*
 * Shows the signed-in user's account summary and income/expense records, loaded from one network
 * request and fetched again whenever the user changes a filter. onCreate binds the views in
 * initView before calling initData, because the response handler writes into those views and into
 * the list the RecyclerView adapter was built on. Two dropdown popups set the period filter
 * status2 and the type filter type2. Each choice keeps the other filter and calls initData again
 * with both. Every request's Disposable goes into one CompositeDisposable, which initData clears
 * before each new load and onDestroy disposes.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MyInOutAdapter;
import com.talvonex.hry.enty.MyInOutBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyInOutActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_title;
    private ImageView iv_myinout;
    private TextView tv_name_myinout;
    private RecyclerView rv_myinout;
    /**
     * Record rows shown by the RecyclerView. The adapter is constructed with this same instance in
     * initView, so responses refill it in place instead of reassigning the field.
     */
    private ArrayList<MyInOutBean.DataBean.SzInfoBean.SysarrBean> list;
    private MyInOutAdapter myInOutAdapter;

    private TextView tv_v_myinout;

    private TextView tv_hy_myinout;

    private TextView tv_zk_myinout;

    private TextView tv_czzs_myinout;

    private TextView tv_xjye_myinout;

    private TextView tv_hbye_myinout;

    private TextView tv_time_myinout;

    private TextView tv_in_myinout;

    private TextView tv_out_myinout;

    private RelativeLayout rl_time_myinout;
    /**
     * Period popup, recreated on every tap of rl_time_myinout; pw2 below is the matching type
     * popup.
     */
    private PopupWindow pw;
    private RelativeLayout rl_type_myinout;
    private PopupWindow pw2;

    /**
     * Money format with two fixed decimals: "12.5" becomes "12.50" and "0" becomes "0.00".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private TextView tv_time2_myinout;
    private TextView tv_type_myinout;
    /**
     * Current filters sent with every request. Null means the default choice (本月 for the period,
     * 全部 for the type). Otherwise status2 is "1" to "3" for 30, 60 or 90 days, and type2 is "1" or
     * "2" for 花瓣 or 现金.
     */
    private String status2 = null;
    private String type2 = null;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_in_out);
        initView();
        // The first load runs with both filters still null.
        initData(status2,type2);
    }

    private void initData(String status,String type) {
        // A load still pending for the earlier filters is cancelled, so its late answer can't
        // overwrite this one.
        disposables.clear();
        // A Retrofit client is built on each call. RxJava2CallAdapterFactory lets MyService return
        // an Observable, and Gson maps the JSON into MyInOutBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService hy_service = retrofit.create(MyService.class);
        Observable<MyInOutBean> observable = hy_service.getmyinout(SystemTime.getTime(), Token.getToken(this),status,type);
        // Network work runs on the io scheduler and results are delivered on the main thread,
        // since onNext touches views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyInOutBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable is what lets the clear() in the next initData
                        // and the dispose() in onDestroy cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MyInOutBean hyCenterBean) {
                        // The avatar is loaded circle-cropped, with the local drawable shown until
                        // the image arrives.
                        RequestOptions options = RequestOptions.circleCropTransform();
                        Glide.with(MyInOutActivity.this)
                                .load(hyCenterBean.getData().getData_info().getHead_img())
                                .placeholder(R.drawable.tx_myinout)
                                .apply(options)
                                .into(iv_myinout);
                        tv_v_myinout.setText(hyCenterBean.getData().getData_info().getOvlevel());
                        tv_hy_myinout.setText(hyCenterBean.getData().getData_info().getIs_sqdl());
                        tv_name_myinout.setText(hyCenterBean.getData().getData_info().getNickname());
                        tv_zk_myinout.setText(hyCenterBean.getData().getData_info().getZekou());
                        tv_czzs_myinout.setText("成长指数"+hyCenterBean.getData().getData_info().getZhishu());
                        // Balances and totals arrive as strings and are parsed to double only to
                        // pass through df; e.g. a commission of "8" is shown as "￥ 8.00".
                        tv_xjye_myinout.setText("￥ "+df.format(Double.parseDouble(hyCenterBean.getData().getUsers_info().getCommission())));
                        tv_hbye_myinout.setText(df.format(Double.parseDouble(hyCenterBean.getData().getUsers_info().getDjq())));
                        tv_time_myinout.setText(hyCenterBean.getData().getSz_info().getShouzhi().getTop_str());
                        tv_in_myinout.setText("￥"+df.format(Double.parseDouble(hyCenterBean.getData().getSz_info().getShouzhi().getZong_money())));
                        tv_out_myinout.setText("￥"+df.format(Double.parseDouble(hyCenterBean.getData().getSz_info().getShouzhi().getZong_zhimoney())));
                        // Old rows are dropped first, so a response with no sysarr leaves the list
                        // empty rather than still showing the previous filter's rows.
                        list.clear();
                        if (hyCenterBean.getData().getSz_info().getSysarr()!=null){
                            list.addAll(hyCenterBean.getData().getSz_info().getSysarr());
                        }
                        myInOutAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the views keep whatever the last successful
                        // load put there.
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels an in-flight request so its callback can't reach the views of a
        // finished activity. The composite also disposes anything added afterwards.
        disposables.dispose();
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = (ImageView) findViewById(R.id.back);
        // back, rl_time_myinout and rl_type_myinout share this activity as their click listener,
        // and onClick dispatches by view id.
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_myinout = (ImageView) findViewById(R.id.iv_myinout);
        tv_name_myinout = (TextView)findViewById(R.id.tv_name_myinout);
        tv_v_myinout = (TextView)findViewById(R.id.tv_v_myinout);
        tv_hy_myinout = (TextView)findViewById(R.id.tv_hy_myinout);
        tv_zk_myinout = (TextView)findViewById(R.id.tv_zk_myinout);
        tv_czzs_myinout = (TextView)findViewById(R.id.tv_czzs_myinout);
        tv_xjye_myinout = (TextView)findViewById(R.id.tv_xjye_myinout);
        tv_hbye_myinout = (TextView)findViewById(R.id.tv_hbye_myinout);
        tv_time_myinout = (TextView)findViewById(R.id.tv_time_myinout);
        tv_time2_myinout = (TextView)findViewById(R.id.tv_time2_myinout);
        rl_time_myinout = (RelativeLayout)findViewById(R.id.rl_time_myinout);
        rl_time_myinout.setOnClickListener(this);
        tv_in_myinout = (TextView)findViewById(R.id.tv_in_myinout);
        tv_out_myinout = (TextView)findViewById(R.id.tv_out_myinout);
        rv_myinout = (RecyclerView) findViewById(R.id.rv_myinout);
        rv_myinout.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        myInOutAdapter = new MyInOutAdapter(list, MyInOutActivity.this);
        rv_myinout.setAdapter(myInOutAdapter);
        tv_type_myinout = (TextView)findViewById(R.id.tv_type_myinout);
        rl_type_myinout = (RelativeLayout) findViewById(R.id.rl_type_myinout);
        rl_type_myinout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_type_myinout:
                initPop2();
                break;
            case R.id.rl_time_myinout:
                initPop();
                break;
        }
    }

    private void initPop2() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_my_inout2, null);
        TextView tvAll = (TextView) view.findViewById(R.id.pop_inout_qb);
        TextView tvHb = (TextView) view.findViewById(R.id.pop_inout_hb);
        TextView tvXj = (TextView) view.findViewById(R.id.pop_inout_xj);
        // The size of 150 by 230 is in pixels. Focusable plus outside-touchable lets a tap outside
        // the popup dismiss it without choosing anything.
        pw2 = new PopupWindow(view, 150, 230);
        pw2.setOutsideTouchable(true);
        pw2.setFocusable(true);
        pw2.showAsDropDown(rl_type_myinout);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets type2, reloads with the unchanged status2, updates the label
                // and closes the popup; e.g. picking 现金 while 60天 is active calls initData("2",
                // "2").
                type2 = null;
                initData(status2,type2);
                tv_type_myinout.setText("全部");
                pw2.dismiss();
            }
        });
        tvHb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type2 = "1";
                initData(status2,type2);
                tv_type_myinout.setText("花瓣");
                pw2.dismiss();
            }
        });
        tvXj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type2 = "2";
                initData(status2,type2);
                tv_type_myinout.setText("现金");
                pw2.dismiss();
            }
        });
    }

    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_my_inout, null);
        TextView tvBy = (TextView) view.findViewById(R.id.pop_inout_by);
        TextView tvSan = (TextView) view.findViewById(R.id.pop_inout_san);
        TextView tvLiu = (TextView) view.findViewById(R.id.pop_inout_liu);
        TextView tvJiu = (TextView) view.findViewById(R.id.pop_inout_jiu);
        // Same pattern as initPop2, but with four period options and a taller 305-pixel popup.
        pw = new PopupWindow(view, 150, 305);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.showAsDropDown(rl_time_myinout);
        tvBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 本月 sets status2 back to null, matching the first load, while type2 keeps its
                // current value.
                status2 = null;
                initData(status2,type2);
                tv_time2_myinout.setText("本月");
                pw.dismiss();
            }
        });
        tvSan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status2 = "1";
                initData(status2,type2);
                tv_time2_myinout.setText("30天");
                pw.dismiss();
            }
        });
        tvLiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status2 = "2";
                initData(status2,type2);
                tv_time2_myinout.setText("60天");
                pw.dismiss();
            }
        });
        tvJiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status2 = "3";
                initData(status2,type2);
                tv_time2_myinout.setText("90天");
                pw.dismiss();
            }
        });
    }

}
