/*
 * Last picker step: reads qu1 and sheng from the Intent, fetches the matching CityBean entries
 * through getSSQ3 and lists them. Tapping a city puts the region, province, city name and city id
 * into an EventbusBean, posts it as a sticky event and closes the screen. The earlier steps each
 * finished themselves, so closing here goes back to the screen that started QuActivity. EventBus
 * keeps a sticky post, so a subscriber that registers after this screen closes still receives it.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.RvShiAdapter;
import com.talvonex.hry.enty.CityBean;
import com.talvonex.hry.enty.EventbusBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShiActivity extends AppCompatActivity {
    private RecyclerView rv_shi;
    private RvShiAdapter rvShiAdapter;
    private ArrayList<CityBean.DataBean> shilist;
    /**
     * Both are kept for the click listener, which copies them into the posted event.
     */
    private String qu,sheng;
    private Disposable disposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi);
        initView();
        initData();
    }

    private void initData() {
        MyService myService = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyService.class);
        Intent intent = getIntent();
        qu = intent.getStringExtra("qu1");
        sheng = intent.getStringExtra("sheng");
        // Both earlier choices go to getSSQ3 in this order, region first and then province.
        myService.getSSQ3(SystemTime.getTime(),Token.getToken(this),qu,sheng)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(CityBean cityBean) {
                        // Appended to the list the adapter was built with, then the whole list is
                        // redrawn.
                        shilist.addAll(cityBean.getData());
                        rvShiAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        rvShiAdapter.setOnClickListener(new RvShiAdapter.OnClickListener() {
            @Override
            public void onItemClick(int i, CityBean.DataBean data) {
                EventbusBean eventbusBean = new EventbusBean();
                eventbusBean.setQu(qu);
                eventbusBean.setSheng(sheng);
                eventbusBean.setShi(data.getCity());
                // The id is sent along with the city name, so the receiver gets both without a
                // second lookup.
                eventbusBean.setShiId(data.getId());
                // postSticky keeps this as the latest EventbusBean, so a subscriber that registers
                // later still gets it; a second pick replaces the first instead of queueing behind
                // it.
                EventBus.getDefault().postSticky(eventbusBean);
                finish();
            }
        });
    }

    private void initView() {
        rv_shi = findViewById(R.id.rv_shi);
        rv_shi.setLayoutManager(new LinearLayoutManager(this));
        shilist = new ArrayList<>();
        rvShiAdapter = new RvShiAdapter(shilist,this);
        rv_shi.setAdapter(rvShiAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight request so that onNext cannot touch the adapter after the activity
        // is gone.
        disposable.dispose();
    }
}
