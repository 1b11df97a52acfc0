/*
 * Loads the member's statement in one request. The reply fills a header (avatar, name, level,
 * purchases, balances and team contribution) and a list of extra entries. onCreate binds the views
 * and hands the activity's own list to MFStatementAdapter before initData runs. On the main
 * thread, the reply rewrites the header text, refills that same list in place and notifies the
 * adapter. A reply whose success is not "1" only shows its msg as a toast.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MFStatementAdapter;
import com.talvonex.hry.enty.MFStatementBean;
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
 * 我的对账单: the member's level, purchases, balance and team, as the server computes them (personal).
 */
public class MFStatementActivity extends AppCompatActivity {
    /**
     * Bound in onCreate before the request is sent, so the reply can write into them.
     */
    private ImageView iv_head_mfstatement;
    private TextView tv_name_mfstatement, tv_level_mfstatement, tv_leiji_mfstatement, tv_money_mfstatement, tv_gongxian_mfstatement;
    /**
     * This same list object is given to MFStatementAdapter; the reply clears it and refills it
     * instead of assigning a new one, and then notifies the adapter.
     */
    private ArrayList<MFStatementBean.DataBean.ExtendArrBean> list = new ArrayList<>();
    private MFStatementAdapter mfStatementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfstatement);
        StatusBarUtils.setStateBarTransparent(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_head_mfstatement = findViewById(R.id.iv_head_mfstatement);
        tv_name_mfstatement = findViewById(R.id.tv_name_mfstatement);
        tv_level_mfstatement = findViewById(R.id.tv_level_mfstatement);
        tv_leiji_mfstatement = findViewById(R.id.tv_leiji_mfstatement);
        tv_money_mfstatement = findViewById(R.id.tv_money_mfstatement);
        tv_gongxian_mfstatement = findViewById(R.id.tv_gongxian_mfstatement);
        RecyclerView rv_mfstatement = findViewById(R.id.rv_mfstatement);
        rv_mfstatement.setLayoutManager(new LinearLayoutManager(this));
        mfStatementAdapter = new MFStatementAdapter(list, this);
        rv_mfstatement.setAdapter(mfStatementAdapter);
        initData();
    }

    private void initData() {
        // Built for each request with the RxJava2 call adapter and the Gson converter; the reply
        // is parsed into MFStatementBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.mall.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Only the current time and the token are sent; the work runs on an IO thread and the
        // callbacks run on the main thread.
        retrofit.create(MyService.class).getstatement(SystemTime.getTime(), Token.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFStatementBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFStatementBean bean) {
                        // Any success value other than "1", null included, shows msg and returns
                        // before any view or the list is touched.
                        if (!"1".equals(bean.getSuccess())) {
                            ToastUtil.showToast(bean.getMsg());
                            return;
                        }
                        MFStatementBean.DataBean data = bean.getData();
                        // Glide shows the tx_mfstatemen drawable until head_img has loaded into
                        // the avatar view.
                        Glide.with(MFStatementActivity.this).load(data.getData_info().getHead_img()).placeholder(R.drawable.tx_mfstatemen)
                                .into(iv_head_mfstatement);
                        tv_name_mfstatement.setText(data.getData_info().getNickname());
                        // Level, growth index and zekou share one line with two spaces between
                        // them: ovlevel V2, zhishu 80 and zekou Z give "V2  成长指数80  Z".
                        tv_level_mfstatement.setText(data.getData_info().getOvlevel() + "  成长指数" + data.getData_info().getZhishu()
                                + "  " + data.getData_info().getZekou());
                        tv_leiji_mfstatement.setText("累计购货：￥" + data.getData_info().getLeiji());
                        // The balance and voucher come from users_info and the coin amount from
                        // mfyc_arr; all three go on one line, four spaces apart.
                        tv_money_mfstatement.setText("余额：￥" + data.getUsers_info().getCommission() + "    购物券：￥"
                                + data.getUsers_info().getDjq() + "    云币：" + data.getMfyc_arr().getMf_yunbi());
                        // Two lines: the ppv and ov_zhi totals, then, after a line break, the
                        // three_ppv and three_ov_zhi figures under the 本月 label.
                        tv_gongxian_mfstatement.setText("团队贡献  购货：￥" + data.getGongxian().getPpv() + "  成长值："
                                + data.getGongxian().getOv_zhi() + "\n本月  购货：￥" + data.getGongxian().getThree_ppv() + "  成长值："
                                + data.getGongxian().getThree_ov_zhi());
                        // Clearing before addAll keeps the list equal to this reply's extend_arr
                        // instead of adding to earlier rows.
                        list.clear();
                        list.addAll(data.getExtend_arr());
                        // The whole data set is reported as changed because every item was
                        // replaced.
                        mfStatementAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the header keeps its layout text and the
                        // list stays empty.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
