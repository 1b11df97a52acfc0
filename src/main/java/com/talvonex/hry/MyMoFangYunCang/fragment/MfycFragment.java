/*
 * Shows one page of goods in a vertical list, loaded from the "getmfyx" endpoint. onCreateView
 * builds the RecyclerView, empty list and adapter first, then starts the request with category
 * "1". Results arrive on the main thread and are appended to that same list before the adapter is
 * told to redraw. The identity type sent with the request is read from the shared
 * MoFangTypeJudgeUtils singleton at call time.
 */
package com.talvonex.hry.MyMoFangYunCang.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.MyMoFangYunCang.adapter.MfycAdapter;
import com.talvonex.hry.MyMoFangYunCang.bean.MfycTabBean;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.base.BaseFragment;
import com.talvonex.hry.enty.MoFangGoodsBean;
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

public class MfycFragment extends BaseFragment {

    private RecyclerView rv_mfgoods_hot;
    /**
     * The adapter holds this exact instance, and onNext appends to it in place, so replacing the
     * field after initView would leave the adapter drawing a stale list.
     */
    private ArrayList<MoFangGoodsBean.DataBean> list;
    private MfycAdapter mfGoodsAdapter;

    /**
     * Stores the tab bean under the "data" key so the system can rebuild the fragment with the
     * same arguments; MfycTabBean must be Serializable for putSerializable.
     */
    public static MfycFragment newInstance(MfycTabBean bean) {

        MfycFragment mfycFragment = new MfycFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",bean);
        mfycFragment.setArguments(bundle);
        return mfycFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mfyc_hot, container, false);
        // Must run before initData, because onNext writes into list and mfGoodsAdapter, which only
        // exist once initView has created them.
        initView(inflate);
        getArguments();
        String name = "热卖单品";
        // name is fixed to "热卖单品", so only cid "1" is ever requested and the "推荐套餐" branch
        // never runs.
        if (name.equals("热卖单品")) {
            initData("1");
        } else if (name.equals("推荐套餐")) {
            initData("2");
        }
        return inflate;
    }

    /**
     * Builds a new Retrofit client for each call and sends the request on the IO scheduler;
     * callbacks run on the main thread, so onNext can touch the views directly.
     */
    private void initData(String cid) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.mall.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService service = retrofit.create(MyService.class);
        // The arguments are the current time, the stored token, the category id and the identity
        // type read from the singleton at this moment, for example "1" after the activity has set
        // it.
        service.getmfyx(SystemTime.getTime(), Token.getToken(getActivity()),
                cid, MoFangTypeJudgeUtils.getInstance().getMf_type()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangGoodsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangGoodsBean moFangGoodsBean) {
                        // addAll appends and never clears, so items accumulate for the life of
                        // this view; a recreated view starts from the fresh list made in initView.
                        list.addAll(moFangGoodsBean.getData());
                        mfGoodsAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the list stays empty and nothing retries.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    private void initView(View inflate) {
        rv_mfgoods_hot = inflate.findViewById(R.id.rv_mfgoods_hot);
        rv_mfgoods_hot.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        mfGoodsAdapter = new MfycAdapter(list, getActivity());
        rv_mfgoods_hot.setAdapter(mfGoodsAdapter);
    }
}
