/*
 * Shows one status tab of a shop's orders in a RecyclerView. onCreate reads the tab label and shop
 * id that getFuYong put in the arguments. onCreateView builds the list and adapter, registers with
 * EventBus, turns the label into a status code and calls initData, which fetches orders off the
 * main thread and appends them on it. A sticky String event delivered to getData supplies the
 * search name, and only the first tab's request uses it.
 */
package com.talvonex.hry.MyShopping.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.MyShopping.adapter.MyShoppingOrderAdapter;
import com.talvonex.hry.MyShopping.bean.MyShoppingOrderBean;
import com.talvonex.hry.R;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyShoppingOrderFragment extends Fragment {
    private View view;
    private String name;
    /**
     * Created in initView and handed to the adapter by reference, so onNext adds rows straight
     * into what the adapter shows.
     */
    private ArrayList<MyShoppingOrderBean.DataBean> list;
    private MyShoppingOrderAdapter myOrderAdapter;
    private RecyclerView rv_my_order;
    /**
     * Set only by the sticky EventBus subscriber; it stays null if no search string was posted.
     */
    private String serchname;
    private String shopp_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("cid");
            shopp_id = bundle.getString("shopp_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_shopping_order, container, false);
        initView(view);
        // Registration comes before the status check because EventBus hands an already posted
        // sticky event to getData during register, so the first request can carry the search name.
        // The isRegistered guard stops a second register when the view is rebuilt while the
        // fragment lives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each label maps to one status code. Only the first label sends the search name, and a
        // label matching none of the five leaves the list empty with no request.
        if (name.equals("全部")) {
            initData("5",serchname);
        }
        if (name.equals("待付款")) {
            initData("0",null);
        }
        if (name.equals("待发货")) {
            initData("1",null);
        }
        if (name.equals("待收货")) {
            initData("2",null);
        }
        if (name.equals("已收货")) {
            initData("3",null);
        }
        return view;
    }


    /**
     * Sends the request time, the token, the status code, the search name and the shop id from the
     * arguments; a new Retrofit client is built on every call.
     */
    private void initData(String ispay, String serchname) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService service = retrofit.create(MyService.class);

        Log.e("张三ispay", "initData: "+ispay );
        Log.e("张三serchname", "initData: "+serchname );
        Observable<MyShoppingOrderBean> observable = service.getmyshoppingorder(SystemTime.getTime(),
                Token.getToken(getActivity()),ispay,serchname,shopp_id);

        // The call runs on the io scheduler and results come back on the main thread, where the
        // list and adapter may be touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyShoppingOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyShoppingOrderBean myOrderBean) {
                        // Rows are appended, not replaced, so a second initData call on the same
                        // view shows duplicates; a reply without a data list adds nothing.
                        if (myOrderBean.getData() == null) {
                            return;
                        }
                        list.addAll(myOrderBean.getData());
                        Log.e("TAG", "size : " + myOrderBean.getData().size());
                        myOrderAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and shown as a toast; the list keeps whatever rows it had.
                        Log.e("错误", "onError: " + e.getMessage());
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Must run before initData, since onNext uses the list and adapter made here.
     */
    private void initView(View view) {
        rv_my_order = view.findViewById(R.id.rv_my_order);
        rv_my_order.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<MyShoppingOrderBean.DataBean>();
        myOrderAdapter = new MyShoppingOrderAdapter(getActivity(), list);
        rv_my_order.setAdapter(myOrderAdapter);
    }

    /**
     * The keys cid and shopp_id must match the ones onCreate reads back.
     */
    public static Fragment getFuYong(String msg, String shopp_id) {
        // 需要使用Bundle传递参数

        MyShoppingOrderFragment fragment = new MyShoppingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", msg);
        bundle.putString("shopp_id", shopp_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only stores the string and does not refetch, so a new value takes effect the next time
     * onCreateView runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//订阅，指定线程模式
    public void getData(String serchname) {
        this.serchname = serchname;
    }

    /**
     * Pairs with the register in onCreateView so EventBus keeps no reference to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑订阅……
        EventBus.getDefault().unregister(MyShoppingOrderFragment.this);
    }
}
