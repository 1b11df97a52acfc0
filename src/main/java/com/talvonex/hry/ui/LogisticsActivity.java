/*
 * Fetches one order's tracking when the screen opens and shows its state, the carrier with the
 * tracking number, and the list of trace entries. onCreate binds the views and creates
 * TraceAdapter before initData runs, so the callbacks find them set. initData builds a Retrofit
 * client with an RxJava2 call adapter and a Gson converter. It sends the time, the token and the
 * three intent extras on an IO thread and handles the reply on the main thread.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MFOrderWuLiuBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 查看物流: the tracking of the order given by the extras oid, SkipUIIdentifier and type.
 */
public class LogisticsActivity extends AppCompatActivity {

    /**
     * Set in onCreate; text is written only from a successful reply.
     */
    private TextView tv_state_logistics, tv_company_logistics;
    /**
     * Starts with an empty list; setNewData swaps in the reply's traces.
     */
    private TraceAdapter traceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        StatusBarUtils.setStateBarTransparent(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_state_logistics = findViewById(R.id.tv_state_logistics);
        tv_company_logistics = findViewById(R.id.tv_company_logistics);
        RecyclerView rv_logistics = findViewById(R.id.rv_logistics);
        // The default orientation of LinearLayoutManager is vertical, so the traces stack one
        // under another.
        rv_logistics.setLayoutManager(new LinearLayoutManager(this));
        traceAdapter = new TraceAdapter();
        rv_logistics.setAdapter(traceAdapter);
        initData();
    }

    private void initData() {
        // A new client is built for each call; the RxJava2 adapter lets the service method return
        // an Observable, and Gson maps the JSON body onto MFOrderWuLiuBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // chakanwuliu is a fixed argument. getStringExtra gives null for any extra the caller left
        // out, and that value is passed on unchanged.
        retrofit.create(MyService.class).getorderwuliu(SystemTime.getTime(), Token.getToken(this), "chakanwuliu",
                getIntent().getStringExtra("SkipUIIdentifier"), getIntent().getStringExtra("oid"), getIntent().getStringExtra("type"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderWuLiuBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderWuLiuBean bean) {
                        // Success is the string "1". Calling equals on the literal also copes with
                        // a null field. Any other value shows the server's msg and leaves the
                        // screen as it was.
                        if (!"1".equals(bean.getSuccess())) {
                            ToastUtil.showToast(bean.getMsg());
                            return;
                        }
                        tv_state_logistics.setText(bean.getData().getState());
                        // Carrier and number are joined by two spaces: company X and number 123
                        // give "X  123".
                        tv_company_logistics.setText(bean.getData().getCompany() + "  " + bean.getData().getNumber());
                        traceAdapter.setNewData(bean.getData().getTraces());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures are only logged, and the views keep their
                        // layout defaults.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds one row per trace, with the context text and the time shown as the server sent them.
     */
    private static class TraceAdapter extends BaseQuickAdapter<MFOrderWuLiuBean.DataBean.TracesBean, BaseViewHolder> {

        TraceAdapter() {
            super(R.layout.item_logistics, new ArrayList<MFOrderWuLiuBean.DataBean.TracesBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MFOrderWuLiuBean.DataBean.TracesBean item) {
            ((TextView) helper.getView(R.id.tv_context_logistics)).setText(item.getContext());
            ((TextView) helper.getView(R.id.tv_time_logistics)).setText(item.getTime());
        }
    }
}
