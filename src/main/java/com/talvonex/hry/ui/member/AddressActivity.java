/*
 * Shows the member's addresses and returns the tapped one to the caller. onCreate sets up the list
 * and its tap handler before initData requests the addresses with the time and the token. The
 * reply replaces the adapter's data on the main thread. A tap puts the row's fields into an Intent
 * with result code 1001 and closes the screen, so the caller has to match on that code. The back
 * button closes the screen without setting any result.
 */
package com.talvonex.hry.ui.member;

import android.content.Intent;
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
import com.talvonex.hry.enty.MemberAddressBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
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

/**
 * 选择收货地址: lists the member's addresses; the tapped one goes back as result 1001 with name, phone, address and id.
 */
public class AddressActivity extends AppCompatActivity {

    /**
     * Holds the rows that a tap reads; empty until the reply arrives.
     */
    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        StatusBarUtils.setStateBarTransparent(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv_address = findViewById(R.id.rv_address);
        rv_address.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter();
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list from the latest
                // reply.
                MemberAddressBean.DataBean bean = addressAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("name", bean.getName());
                intent.putExtra("phone", bean.getPhone());
                intent.putExtra("address", bean.getAddress());
                intent.putExtra("id", bean.getId());
                // The result is set before finish, so it reaches the caller when the screen
                // closes; the caller reads the row under the keys name, phone, address and id.
                setResult(1001, intent);
                finish();
            }
        });
        rv_address.setAdapter(addressAdapter);
        initData();
    }

    private void initData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(MyService.class).getaddresslist(SystemTime.getTime(), Token.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MemberAddressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberAddressBean bean) {
                        // The reply's data goes straight into the adapter; no success field is
                        // checked here, unlike the other screens.
                        addressAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the list stays empty, so there is nothing
                        // to tap.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One row per address, with name and phone joined by two spaces above the address line: name A
     * and phone 1 give "A  1".
     */
    private static class AddressAdapter extends BaseQuickAdapter<MemberAddressBean.DataBean, BaseViewHolder> {

        AddressAdapter() {
            super(R.layout.item_address, new ArrayList<MemberAddressBean.DataBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberAddressBean.DataBean item) {
            ((TextView) helper.getView(R.id.tv_name_address)).setText(item.getName() + "  " + item.getPhone());
            ((TextView) helper.getView(R.id.tv_address_address)).setText(item.getAddress());
        }
    }
}
