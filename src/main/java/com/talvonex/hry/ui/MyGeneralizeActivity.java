/*
 * Shows a profile header (picture, name, city, validity period, four money totals) and a list of
 * records, all filled from one server reply that can be filtered by a start and end date. onCreate
 * binds the views and list adapter, sends a separate status request that may close the screen,
 * loads the summary once with no dates, then builds the date listeners. Each date pick stores the
 * date as an int triple and a string, then repeats the summary request. The pickers bound each
 * other so the start never passes the end and neither passes today. Summary requests and the
 * request behind tv_xie_generalize share one CompositeDisposable, which onDestroy disposes.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MyGeneralizeAdapter;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.enty.MyGeneralizeBean;
import com.talvonex.hry.enty.XieBean;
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

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyGeneralizeActivity extends AppCompatActivity implements View.OnClickListener {
    private Button back;
    private TextView tv_title, tv_start_time_generalize, tv_end_time_generalize, tv_xie_generalize, tv_name_generalize, tv_city_generalize, tv_yxq_generalize,
            tv_money_generalize, tv_money1_generalize, tv_money2_generalize, tv_money3_generalize;
    private DatePicker mDatePicker;
    private DatePickerDialog.OnDateSetListener mStartListener, mEndListener;
    private DatePickerDialog mStartDialog, mEndDialog;
    private Calendar mStartCalendar, mEndCalendar;
    /**
     * Chosen start date as year, zero-based month and day. A year of 0 means nothing is chosen
     * yet, because a date picker never reports year 0, and onClick branches on that.
     */
    private int[] mStartInts = new int[3];
    /**
     * Chosen end date in the same layout, with the same year-0 marker for "not chosen".
     */
    private int[] mEndInts = new int[3];
    /**
     * Text as year-month-day with a one-based month, passed as the last two arguments of gettg.
     * Both are null until the matching date is picked.
     */
    private String mStartTime, mEndTime;
    private ImageView iv_generalize;
    private RecyclerView rv_generalize;
    /**
     * The same ArrayList instance the adapter was built with. It is refilled in place, so the
     * adapter sees new rows once notified.
     */
    private ArrayList<MyGeneralizeBean.DataBeanX.AllBean> list;
    private MyGeneralizeAdapter myGeneralizeAdapter;
    /**
     * Holds the live subscriptions of the summary and tv_xie_generalize requests so onDestroy can
     * cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Subscription of the most recent gettg request, kept so the next request can drop it.
     */
    private Disposable tgDisposable;

    /**
     * Order matters: initView must run first because the reply callbacks write into the views,
     * list and adapter it creates. initRetrofit runs before initData, so the first summary request
     * goes out with mStartTime and mEndTime still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_generalize);
        initView();
        initVipDate();
        initRetrofit();
        initData();

    }

    /**
     * Sends getvipdate with the current time and token. If the reply's success field is "1", it
     * toasts the reply message and closes this screen. Any other value leaves the screen open, and
     * errors are only logged.
     */
    private void initVipDate() {
        //获取Retrofit的实例
        Retrofit retrofit = new Retrofit.Builder()
                //设置网络请求的Url地址
                .baseUrl("http://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //设置数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //创建网络请求接口的实例
        MyService myService = retrofit.create(MyService.class);
        //对发送请求进行封装
        Observable<MsgBean> observable = myService.getvipdate(SystemTime.getTime(), Token.getToken(this));
        //切换到异步线程
        observable.subscribeOn(Schedulers.io())
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //接收响应转化为MsgBean
                .subscribe(new Observer<MsgBean>() {

                    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                    @Override
                    public void onNext(MsgBean result) {
                        // The comparison is against the exact string "1", so values such as "01"
                        // or "true" do not close the screen.
                        if (result.getSuccess().equals("1")) {
                            Toast.makeText(MyGeneralizeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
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

    /**
     * Requests the summary for the current mStartTime and mEndTime, then fills the header and list
     * on the main thread. It runs from onCreate and from both date listeners, so every date pick
     * sends a fresh request.
     */
    private void initRetrofit() {
        //获取Retrofit的实例
        Retrofit retrofit = new Retrofit.Builder()
                //设置网络请求的Url地址
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //设置数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //创建网络请求接口的实例
        MyService myService = retrofit.create(MyService.class);
        //对发送请求进行封装
        Observable<MyGeneralizeBean> observable = myService.gettg(SystemTime.getTime(), Token.getToken(this), mStartTime, mEndTime);
        //切换到异步线程
        observable.subscribeOn(Schedulers.io())
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //接收响应转化为MyGeneralizeBean
                .subscribe(new Observer<MyGeneralizeBean>() {

                    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                    @Override
                    public void onNext(MyGeneralizeBean myGeneralizeBean) {
                        // circleCropTransform crops the picture to a circle before Glide places it
                        // in iv_generalize.
                        RequestOptions requestOptions = RequestOptions.circleCropTransform();
                        Glide.with(MyGeneralizeActivity.this)
                                .load(myGeneralizeBean.getData().getData().getUser_img())
                                .apply(requestOptions)
                                .into(iv_generalize);
                        tv_name_generalize.setText(myGeneralizeBean.getData().getData().getAgentname());
                        tv_city_generalize.setText(myGeneralizeBean.getData().getData().getCity());
                        // The validity period is shown as kssj, two spaces, a dash, two spaces,
                        // then jssj.
                        tv_yxq_generalize.setText(myGeneralizeBean.getData().getData().getKssj() + "  -  " + myGeneralizeBean.getData().getData().getJssj());
                        // The four money fields each get a "￥" prefix: getMoney here, then jinri,
                        // benzhou and benyue below.
                        tv_money_generalize.setText("￥" + myGeneralizeBean.getData().getData().getMoney());
                        tv_money1_generalize.setText("￥" + myGeneralizeBean.getData().getData().getJinri());
                        tv_money2_generalize.setText("￥" + myGeneralizeBean.getData().getData().getBenzhou());
                        tv_money3_generalize.setText("￥" + myGeneralizeBean.getData().getData().getBenyue());
                        // Clearing before addAll replaces the rows instead of appending, so
                        // repeated requests from date picks don't pile up duplicates. getAll must
                        // return a list, because ArrayList.addAll throws on null.
                        list.clear();
                        list.addAll(myGeneralizeBean.getData().getAll());
                        // Required because the list was changed directly behind the adapter's
                        // back.
                        myGeneralizeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the header and list keep whatever they
                        // showed before.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // CompositeDisposable.remove also disposes the removed subscription. If
                        // two dates are picked quickly, the older request is cancelled and its
                        // reply cannot arrive late and overwrite the newer one.
                        if (tgDisposable != null) {
                            disposables.remove(tgDisposable);
                        }
                        tgDisposable = d;
                        // Registering the subscription here lets onDestroy cancel a request that
                        // is still in flight.
                        disposables.add(d);
                    }

                });
    }

    /**
     * Creates both calendars at the current moment, the two date-set listeners and an initial end
     * dialog. onClick later replaces the dialogs and mDatePicker with new ones before showing
     * them.
     */
    private void initData() {
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        mStartListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mStartInts[0] = year;
                // monthOfYear is zero-based like Calendar.MONTH. It is stored unchanged so it can
                // be handed straight back to a DatePickerDialog constructor.
                mStartInts[1] = monthOfYear;
                mStartInts[2] = dayOfMonth;
                // The +1 applies only to the text. For monthOfYear 0 and dayOfMonth 5 the string
                // ends in "-1-5", and for monthOfYear 9 it has "-10-", since nothing is
                // zero-padded.
                mStartTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tv_start_time_generalize.setText(mStartTime);
                // Repeats the summary request with the new start and whatever end is currently
                // set.
                initRetrofit();

            }
        };
        mEndListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mEndInts[0] = year;
                mEndInts[1] = monthOfYear;
                mEndInts[2] = dayOfMonth;
                // Same one-based, unpadded format as the start text.
                mEndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tv_end_time_generalize.setText(mEndTime);
                // Repeats the summary request with the new end and the current start.
                initRetrofit();
            }
        };
        // This default end dialog opens on today, but onClick builds a fresh one before any end
        // dialog is shown.
        mEndDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                mEndListener,
                mEndCalendar.get(Calendar.YEAR),
                mEndCalendar.get(Calendar.MONTH),
                mEndCalendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker = mEndDialog.getDatePicker();

    }


    /**
     * Binds the views and registers this activity as click handler for back, both date fields and
     * tv_xie_generalize. It also creates the list and the adapter that shares it.
     */
    private void initView() {
        // Makes the status bar transparent before the layout's views are looked up.
        StatusBarUtils.setStateBarTransparent(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_start_time_generalize = findViewById(R.id.tv_start_time_generalize);
        tv_start_time_generalize.setOnClickListener(this);
        tv_end_time_generalize = findViewById(R.id.tv_end_time_generalize);
        tv_end_time_generalize.setOnClickListener(this);
        tv_xie_generalize = findViewById(R.id.tv_xie_generalize);
        tv_xie_generalize.setOnClickListener(this);
        tv_name_generalize = findViewById(R.id.tv_name_generalize);
        tv_city_generalize = findViewById(R.id.tv_city_generalize);
        tv_yxq_generalize = findViewById(R.id.tv_yxq_generalize);
        tv_money_generalize = findViewById(R.id.tv_money_generalize);
        tv_money1_generalize = findViewById(R.id.tv_money1_generalize);
        tv_money2_generalize = findViewById(R.id.tv_money2_generalize);
        tv_money3_generalize = findViewById(R.id.tv_money3_generalize);
        iv_generalize = findViewById(R.id.iv_generalize);
        rv_generalize = findViewById(R.id.rv_generalize);
        rv_generalize.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        myGeneralizeAdapter = new MyGeneralizeAdapter(this, list);
        rv_generalize.setAdapter(myGeneralizeAdapter);
    }

    /**
     * Dispatches on the clicked view's id. Each date tap builds a new dialog whose initial date
     * and bounds come from the other date's current choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_start_time_generalize:
                if (mEndInts[0] == 0) {//未选择结束时间
                    // With no end chosen, the start dialog opens on the previous start if there is
                    // one, otherwise on today, and is capped at the present moment.
                    if (mStartInts[0] == 0) {
                        mStartDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mStartListener,
                                mStartCalendar.get(Calendar.YEAR),
                                mStartCalendar.get(Calendar.MONTH),
                                mStartCalendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        mStartDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mStartListener,
                                mStartInts[0],
                                mStartInts[1],
                                mStartInts[2]);
                    }
                    mDatePicker = mStartDialog.getDatePicker();
                    mDatePicker.setMaxDate(System.currentTimeMillis());
                } else {//选择了结束时间
                    // Sets mEndCalendar to the chosen end date. The time-of-day fields from its
                    // creation are kept, so the cap below still covers that whole calendar day up
                    // to that time.
                    mEndCalendar.set(mEndInts[0], mEndInts[1], mEndInts[2]);

                    // With no start yet, the dialog opens on the end date so its first view lies
                    // inside the allowed range.
                    if (mStartInts[0] == 0) {
                        mStartDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mStartListener,
                                mEndInts[0],
                                mEndInts[1],
                                mEndInts[2]);
                    } else {
                        mStartDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mStartListener,
                                mStartInts[0],
                                mStartInts[1],
                                mStartInts[2]);
                    }
                    mDatePicker = mStartDialog.getDatePicker();
                    // Prevents picking a start later than the chosen end.
                    mDatePicker.setMaxDate(mEndCalendar.getTimeInMillis());

                }

                mStartDialog.show();
                break;
            case R.id.tv_end_time_generalize:
                if (mStartInts[0] == 0) {//未选择开始时间
                    // Mirrors the start case: the dialog opens on the earlier end if there is one,
                    // otherwise on today, and is capped at now.
                    if (mEndInts[0] == 0) {
                        mEndDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mEndListener,
                                mStartCalendar.get(Calendar.YEAR),
                                mStartCalendar.get(Calendar.MONTH),
                                mStartCalendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        mEndDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mEndListener,
                                mEndInts[0],
                                mEndInts[1],
                                mEndInts[2]);
                    }
                    mDatePicker = mEndDialog.getDatePicker();
                    mDatePicker.setMaxDate(System.currentTimeMillis());
                } else {//选择开始时间
                    // Copies the chosen start into mStartCalendar so it can act as the lower bound
                    // below.
                    mStartCalendar.set(mStartInts[0], mStartInts[1], mStartInts[2]);

                    if (mEndInts[0] == 0) {
                        // With no end yet, the dialog opens on the start date, the earliest
                        // selectable day.
                        mEndDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mEndListener,
                                mStartInts[0],
                                mStartInts[1],
                                mStartInts[2]);
                    } else {
                        mEndDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme,
                                mEndListener,
                                mEndInts[0],
                                mEndInts[1],
                                mEndInts[2]);
                    }
                    mDatePicker = mEndDialog.getDatePicker();
                    // The end stays between the start and now. For example, if the start was three
                    // days ago, only those last few days can be chosen.
                    mDatePicker.setMinDate(mStartCalendar.getTimeInMillis());
                    mDatePicker.setMaxDate(System.currentTimeMillis());
                }

                mEndDialog.show();
                break;
            // Each tap builds a new Retrofit instance and asks getxie for a URL, then shows that
            // URL's page in a popup WebView.
            case R.id.tv_xie_generalize:
                //获取Retrofit的实例
                Retrofit retrofit = new Retrofit.Builder()
                        //设置网络请求的Url地址
                        .baseUrl("https://shop.example")
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        //设置数据解析器
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                //创建网络请求接口的实例
                MyService myService = retrofit.create(MyService.class);
                //对发送请求进行封装
                Observable<XieBean> observable = myService.getxie(SystemTime.getTime(), Token.getToken(this));
                //切换到异步线程
                observable.subscribeOn(Schedulers.io())
                        //切换到主线程
                        .observeOn(AndroidSchedulers.mainThread())
                        //接收响应转化为XieBean
                        .subscribe(new Observer<XieBean>() {

                            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                            @Override
                            public void onNext(XieBean xieBean) {
                                // Inflated with no parent, because the PopupWindow supplies the
                                // container.
                                View inflate = LayoutInflater.from(MyGeneralizeActivity.this).inflate(R.layout.pop_xie_web, null);
                                WebView webView = inflate.findViewById(R.id.web_xie);
                                ImageView pop_off = inflate.findViewById(R.id.pop_off);
                                //设置WebView属性，能够执行Javascript脚本
                                webView.getSettings().setJavaScriptEnabled(true);
                                //设置Web视图
                                webView.setWebViewClient(new WebViewClient());
                                // The page address comes from the reply's data object.
                                webView.loadUrl(xieBean.getData().getUrl());
                                // The popup is sized to its content in both directions.
                                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // An outside-touchable, focusable popup is dismissed when the user
                                // taps outside it.
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setFocusable(true);
                                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                                // Anchored to tv_xie_generalize to get a window, then placed at
                                // vertical center with no offset.
                                popupWindow.showAtLocation(tv_xie_generalize, Gravity.CENTER_VERTICAL, 0, 0);
                                // The close icon inside the inflated layout dismisses the popup.
                                pop_off.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure no popup is shown; the error is only logged.
                                Log.e("错误", "onError: " + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Tracked so leaving the screen cancels a pending request. Earlier
                                // ones are not removed, so each completed tap shows its own popup.
                                disposables.add(d);
                            }

                        });
                break;

        }
    }

    /**
     * Disposing cancels every in-flight tracked request, so no callback touches views after
     * destruction. Anything added to the composite afterwards is disposed immediately.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
