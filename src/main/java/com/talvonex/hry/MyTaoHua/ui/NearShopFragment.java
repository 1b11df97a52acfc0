/*
 * Pages through nearby shops for one tab. newInstance stores the tab's THJXTabBean in the
 * arguments, onCreate reads it back, and onCreateView sets up the loading gif, the list and
 * load-more, then asks for the first page. Every request goes through requestData, which on API 23
 * and up runs a permission check before calling NearShopPresenter.getGpsInfo with the current
 * keyword and the tab status. Results come back through onRequestListSucceed, which refills the
 * adapter from the presenter's list, or through onRequestListFailed.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.MyTaoHua.model.THJXTabBean;
import com.talvonex.hry.MyTaoHua.ui.adapter.NearShopAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.base.MBaseFragment;
import com.talvonex.hry.permission.CheckPermission;
import com.talvonex.hry.share.BaseShareUtils;

/**
 * 附近商家
 */
public class NearShopFragment extends MBaseFragment<NearShopPresenter> implements NearShopView,TaohuaBaseFragment{
    public static final String ARG_DATA = "params_status";
    /**
     * Null when the fragment is not made through newInstance, and requestData dereferences it.
     */
    private THJXTabBean dataBean;

    private NearShopAdapter adapter;
    private RecyclerView jingpinGoodsList;
    private RelativeLayout rl_loading;
    private ImageView iv_loading;
    /**
     * Null until setKeyword is first called; passed to the presenter as it stands.
     */
    private String keyword;//搜索关键字

    /**
     * Arguments are restored by the framework when the fragment is recreated, so the bean survives
     * where a constructor field would not.
     */
    public static NearShopFragment newInstance(THJXTabBean bean){
        NearShopFragment fragment = new NearShopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA,bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter = new NearShopPresenter();
        mPresenter.attachView(this,this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            dataBean = (THJXTabBean) getArguments().getSerializable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_shop, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        Glide.with(getActivity()).asGif().load(R.drawable.shopping_near_by).into(iv_loading);
        rl_loading.setVisibility(View.VISIBLE);
        jingpinGoodsList = (RecyclerView) view.findViewById(R.id.jingpinGoodsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        jingpinGoodsList.setLayoutManager(linearLayoutManager);

        adapter = new NearShopAdapter(new NearShopAdapter.onItemOptionListener() {
            @Override
            public void onItemViewClicked(JingxuanListModel.ShopGoodsArrBean bean) {
                Intent intent = new Intent(getContext(),MallFoodListActivity.class);
                intent.putExtra(MallFoodListActivity.ARG_SHOP_ID,bean.getShop_id());
                // Passes this tab's bean on, so the shop screen is titled with the tab name and
                // its adapter gets the tab status.
                intent.putExtra(MallFoodListActivity.ARG_DATA,dataBean);
                startActivity(intent);
            }

            @Override
            public void onShareClicked(JingxuanListModel.ShopGoodsArrBean bean) {
                BaseShareUtils shareUtils = new BaseShareUtils(getActivity());
                // Same share arguments MallFoodListActivity uses for a shop.
                shareUtils.setShareParams("4",bean.getShop_id(),"","");
                shareUtils.showSharePop(jingpinGoodsList);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(true);
            }
        }, jingpinGoodsList);
        adapter.setEnableLoadMore(true);

        jingpinGoodsList.setAdapter(adapter);
    }

    private void initData() {
        rl_loading.setVisibility(View.VISIBLE);
        requestData(false);
    }

    private void requestData(boolean isLoadMore) {
        // permissionSuccess runs the request once CheckPermission reports success; negativeButton
        // only shows a toast, so no request is made and the loading overlay stays up.
        CheckPermission permission = new CheckPermission(getActivity()) {
            @Override
            public void permissionSuccess() {
                //请求附近商家
                mPresenter.getGpsInfo(keyword,dataBean.getStatus(),isLoadMore);
            }
            @Override
            public void negativeButton() {
                ToastUtils.showShort("权限授权失败!");
            }
        };
        // Runtime permissions exist only from API 23 on; below that they are granted at install,
        // so the request goes straight to the presenter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permission.permission(103);
        }else {
            mPresenter.getGpsInfo(keyword,dataBean.getStatus(),isLoadMore);
        }
    }


    @Override
    public void onRequestListSucceed(boolean isEnd) {
        rl_loading.setVisibility(View.GONE);
        // setNewData replaces the adapter's contents with mPresenter.getList(), so after a
        // load-more that list must already hold the earlier rows.
        adapter.setNewData(mPresenter.getList());
        // When isEnd is true, load-more is switched off.
        if (isEnd) adapter.setEnableLoadMore(false);
    }

    /**
     * Only onRequestListSucceed hides rl_loading; a failure leaves it as it was.
     */
    @Override
    public void onRequestListFailed() {
        // A failed load-more may be asked for again.
        adapter.loadMoreFail();
    }

    /**
     * 刷新页面数据
     * @param keyword 搜索内容
     */
    @Override
    public void setKeyword(String keyword) {
        // Selecting a page in MyTaohuaActivity passes an empty string here, so the keyword becomes
        // empty rather than null; either way a first-page request follows.
        this.keyword = keyword;
        requestData(false);
    }
}
