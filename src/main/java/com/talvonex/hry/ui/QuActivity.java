/*
 * First step of a three-screen picker: loads DistrictBean entries from getSSQ into a RecyclerView,
 * and when one is tapped, opens ShengActivity with its region in the qu extra and closes itself.
 * initView creates the list and adapter that initData fills and attaches a listener to, so the two
 * calls must stay in that order in onCreate.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.RvQuAdapter;
import com.talvonex.hry.enty.DistrictBean;
import com.talvonex.hry.network.MQuery;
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

public class QuActivity extends AppCompatActivity {
    private MQuery mQuery;
    private RvQuAdapter rvQuAdapter;
    private RecyclerView rv_qu;
    /**
     * Same list instance the adapter was built with; rows appear by adding to it and then calling
     * notifyDataSetChanged.
     */
    private ArrayList<DistrictBean.DataBean> qulist;
    /**
     * Saved in onSubscribe so that onDestroy can cancel the request and stop callbacks into a
     * finished activity.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu);
        initView();
        initData();
    }

    private void initData() {
        MyService myService = new Retrofit.Builder().baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyService.class);
        myService.getSSQ(SystemTime.getTime(), Token.getToken(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DistrictBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(DistrictBean districtBean) {
                        // Results are appended, not replaced; the request runs once per onCreate,
                        // so the list starts empty each time.
                        qulist.addAll(districtBean.getData());
                        rvQuAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        rvQuAdapter.setOnClickListener(new RvQuAdapter.OnClickListener() {
            @Override
            public void onItemClick(int i, DistrictBean.DataBean data) {
                Intent intent = new Intent(QuActivity.this, ShengActivity.class);
                intent.putExtra("qu",data.getRegion());
                startActivity(intent);
                // Finishing right after startActivity takes this step off the back stack, so
                // leaving the next screen skips it.
                finish();
            }
        });
    }


    private void initView() {
        rv_qu = findViewById(R.id.rv_qu);
        rv_qu.setLayoutManager(new LinearLayoutManager(this));
        qulist = new ArrayList<>();
        rvQuAdapter = new RvQuAdapter(this, qulist);
        rv_qu.setAdapter(rvQuAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight request so that onNext cannot touch the adapter after the activity
        // is gone.
        disposable.dispose();
    }
}
