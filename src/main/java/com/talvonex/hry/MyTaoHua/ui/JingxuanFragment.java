/*
 * Shows one tab's goods in a two-column grid. onCreate reads the tab bean from the arguments set
 * by newInstance, and onCreateView builds the adapter with that tab's status and asks the
 * presenter for the list. When the presenter reports success, the fragment hands the presenter's
 * list to the adapter. setKeyword stores a new keyword and asks again with the same status.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.MyTaoHua.model.THJXTabBean;
import com.talvonex.hry.MyTaoHua.ui.adapter.MallFoodAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.base.MBaseFragment;

/**
 * 精选: the goods of one tab (its status), narrowed by the search keyword; a goods opens its detail.
 */
public class JingxuanFragment extends MBaseFragment<NearShopPresenter> implements NearShopView, TaohuaBaseFragment {
    public static final String ARG_DATA = "params_status";
    private THJXTabBean dataBean;
    private MallFoodAdapter adapter;
    private String keyword;//搜索关键字

    /**
     * Use this factory: onCreate reads the bean back from the arguments, so a fragment made
     * without them fails there.
     */
    public static JingxuanFragment newInstance(THJXTabBean bean) {
        JingxuanFragment fragment = new JingxuanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter = new NearShopPresenter();
        mPresenter.attachView(this, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = (THJXTabBean) getArguments().getSerializable(ARG_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jingxuan, container, false);
        RecyclerView goodsList = view.findViewById(R.id.rv_goods_jingxuan);
        goodsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new MallFoodAdapter(dataBean.getStatus());
        goodsList.setAdapter(adapter);
        // The adapter is created before this request because onRequestListSucceed writes into it.
        requestData();
        return view;
    }

    /** The tab's goods need no location: the list is asked for without lat/lng. */
    private void requestData() {
        // keyword stays null until setKeyword is called, and it is passed on as is.
        mPresenter.requestJingpinList(keyword, dataBean.getStatus(), "", "");
    }

    @Override
    public void onRequestListSucceed(boolean isEnd) {
        // The whole list replaces the adapter's contents; isEnd is ignored, so this list does not
        // page.
        adapter.setList(mPresenter.getList());
    }

    @Override
    public void onRequestListFailed() {
        // The tab's list has no load-more to give back.
    }

    @Override
    public void setKeyword(String content) {
        keyword = content;
        requestData();
    }
}
