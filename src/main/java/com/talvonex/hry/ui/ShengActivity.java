/*
 * Second picker step: reads the region chosen in QuActivity from the qu extra, asks getSSQ2 for
 * the ProvinceBean entries under it and lists them. Tapping a row passes the region on as qu1 and
 * the chosen province as sheng to ShiActivity, then closes this screen. As in QuActivity, initView
 * must run before initData, because the response callback and the click listener use the list and
 * adapter it creates.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.RvShengAdapter;
import com.talvonex.hry.enty.ProvinceBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShengActivity extends AppCompatActivity {
    private RecyclerView rv_sheng;
    private RvShengAdapter rvShengAdapter;
    private ArrayList<ProvinceBean.DataBean> shenglist;
    /**
     * Kept in a field because the click listener passes it on long after the request has been
     * sent.
     */
    private String qu;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng);
        initView();
        initData();
    }

    private void initData() {
        MyService myService = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyService.class);
        // Read before the request because getSSQ2 takes it as its third argument.
        qu = getIntent().getStringExtra("qu");
        myService.getSSQ2(SystemTime.getTime(), Token.getToken(this),qu)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProvinceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ProvinceBean provinceBean) {
                        // Appended to the shared list the adapter holds, then the whole list is
                        // redrawn.
                        shenglist.addAll(provinceBean.getData());
                        rvShengAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        rvShengAdapter.setOnClickListener(new RvShengAdapter.OnClickListener() {
            @Override
            public void onItemClick(int i, ProvinceBean.DataBean data) {
                Intent intent = new Intent(ShengActivity.this,ShiActivity.class);
                // The region moves to the key qu1 here, which is the key ShiActivity reads.
                intent.putExtra("qu1",qu);
                intent.putExtra("sheng",data.getProvince());
                startActivity(intent);
                // Finishing here keeps this step off the back stack, the same as QuActivity does.
                finish();
            }
        });
    }

    private void initView() {
        rv_sheng = findViewById(R.id.rv_sheng);
        rv_sheng.setLayoutManager(new LinearLayoutManager(this));
        shenglist = new ArrayList<>();
        rvShengAdapter = new RvShengAdapter(this,shenglist);
        rv_sheng.setAdapter(rvShengAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight request so that onNext cannot touch the adapter after the activity
        // is gone.
        disposable.dispose();
    }
}
