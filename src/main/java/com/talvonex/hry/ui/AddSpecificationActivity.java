/*
 * Shows the store's specifications, lets the user delete one or add more, and relays detail values
 * back to the caller. initData fetches the list through MyService on a background thread and
 * replaces the shared list on the main thread. It runs from onCreate and again on every onResume,
 * so specs added in AddSpecificationNameActivity appear on return. Deleting from the adapter calls
 * initDelete, which posts the deletion and then reloads through initData. The detail row starts
 * AddSpecificationDetailActivity with request code 5 and the semicolon-joined spec keys; a result
 * coded 5 is copied back to the caller with result code 4, and the screen closes.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.AddSpecificationAdapter;
import com.talvonex.hry.enty.ApplyStoreGGMZBean;
import com.talvonex.hry.enty.MsgBean;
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

/**
 * 商品添加规格
 */
public class AddSpecificationActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv_title;
    private RelativeLayout rl_toolbar_store_commodity;
    private RecyclerView rv_add_specification;
    private LinearLayout ll_tjgg_add_specification;
    private TextView tv_mx_add_specification;
    private TextView tv_ggmx_add_specification;
    private LinearLayout ll_ggmx_add_specification;
    /**
     * Backing list of the adapter; each load clears and refills it, and the detail row reads its
     * specsNum and value_id values from it.
     */
    private ArrayList<ApplyStoreGGMZBean.DataBean> list;
    private AddSpecificationAdapter addSpecificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification);
        initView();
        // onResume always follows onCreate, so the first display issues two loads.
        initData();
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_toolbar_store_commodity = (RelativeLayout) findViewById(R.id.rl_toolbar_store_commodity);
        rv_add_specification = (RecyclerView) findViewById(R.id.rv_add_specification);
        ll_tjgg_add_specification = (LinearLayout) findViewById(R.id.ll_tjgg_add_specification);
        ll_tjgg_add_specification.setOnClickListener(this);
        tv_mx_add_specification = (TextView) findViewById(R.id.tv_mx_add_specification);
        tv_ggmx_add_specification = (TextView) findViewById(R.id.tv_ggmx_add_specification);
        ll_ggmx_add_specification = (LinearLayout) findViewById(R.id.ll_ggmx_add_specification);
        ll_ggmx_add_specification.setOnClickListener(this);
        rv_add_specification.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        addSpecificationAdapter = new AddSpecificationAdapter(list, this);
        rv_add_specification.setAdapter(addSpecificationAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_tjgg_add_specification:
                Intent intent = new Intent(this, AddSpecificationNameActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ggmx_add_specification:
                // With no specs nothing opens; in that case onNext has already hidden this row.
                if (list.size() > 0) {
                    Intent detailIntent = new Intent(this, AddSpecificationDetailActivity.class);
                    StringBuffer specsNums = new StringBuffer();
                    StringBuffer valueIds = new StringBuffer();
                    // Each entry except the last is followed by a semicolon, so three entries with
                    // specsNum a, b, c give "a;b;c" and a single entry gives just its own value;
                    // value_id is joined the same way, so positions in both strings stay aligned.
                    for (int i = 0; i < list.size(); i++) {
                        if (i < list.size() - 1) {
                            specsNums.append(list.get(i).getSpecsNum() + ";");
                            valueIds.append(list.get(i).getValue_id() + ";");
                        } else {
                            specsNums.append(list.get(i).getSpecsNum());
                            valueIds.append(list.get(i).getValue_id());
                        }

                    }
                    detailIntent.putExtra("specs_num", specsNums.toString());
                    detailIntent.putExtra("value_id", valueIds.toString());
                    startActivityForResult(detailIntent, 5);
                }
                break;
        }
    }

    private void initData() {
        // Every call builds its own Retrofit client with Gson conversion and RxJava 2 call
        // support.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop-api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        MyService myService = retrofit.create(MyService.class);
        String time = SystemTime.getTime();
        String token = Token.getToken(this);
        Observable<ApplyStoreGGMZBean> call = myService.getapplystoreggmz(time, token);
        // The request runs on the io scheduler and results come back on the main thread, so onNext
        // may touch views directly.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyStoreGGMZBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApplyStoreGGMZBean applyStoreGGMZBean) {
                        // Clearing first makes each load replace the list rather than add to it.
                        list.clear();
                        list.addAll(applyStoreGGMZBean.getData());
                        // The detail caption and row are shown only when at least one spec exists.
                        if (list.size() > 0) {
                            tv_mx_add_specification.setVisibility(View.VISIBLE);
                            ll_ggmx_add_specification.setVisibility(View.VISIBLE);
                        } else {
                            tv_mx_add_specification.setVisibility(View.GONE);
                            ll_ggmx_add_specification.setVisibility(View.GONE);
                        }
                        addSpecificationAdapter.notifyDataSetChanged();
                        // The delete callback is set again on every load; it hands the tapped
                        // spec's specsNum to initDelete.
                        addSpecificationAdapter.setOnClickListEner(new AddSpecificationAdapter.OnClickListEner() {
                            @Override
                            public void OnItemClick(String specsNum, int pos) {
                                initDelete(specsNum, pos);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the list and views keep what the last
                        // successful load left.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initDelete(String specsNum, int pos) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop-api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        MyService myService = retrofit.create(MyService.class);
        String time = SystemTime.getTime();
        String token = Token.getToken(this);
        // This three-argument overload of getapplystoreggmz carries specsNum as the key of the
        // spec to remove.
        Observable<MsgBean> call = myService.getapplystoreggmz(time, token, specsNum);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        ToastUtil.showToast(msgBean.getMsg());
                        // The list is reloaded after any response, whatever the message says, so
                        // it shows what the server now holds.
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail result that carries code 5 is relayed; any other result leaves this screen
        // open.
        if (requestCode == 5 && resultCode == 5) {
            String hyj = data.getStringExtra("hyj");
            String yj = data.getStringExtra("yj");
            String yjbl = data.getStringExtra("yjbl");
            String kc = data.getStringExtra("kc");
            String zl = data.getStringExtra("zl");
            String cbj = data.getStringExtra("cbj");
            String img = data.getStringExtra("img");
            // All seven values are copied unchanged into the launching intent, which becomes the
            // result with code 4.
            Intent intent = getIntent();
            intent.putExtra("hyj", hyj);
            intent.putExtra("yj", yj);
            intent.putExtra("yjbl", yjbl);
            intent.putExtra("kc", kc);
            intent.putExtra("zl", zl);
            intent.putExtra("cbj", cbj);
            intent.putExtra("img", img);
            setResult(4, intent);
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
