/*
 * Builds a tabbed storefront from one server response. initData asks MyTaohuaPresenter for the
 * type list; onRequestTitleSucceed then colours the background, starts the banner and fills
 * titleList and fragments, and setModelView wires the pager and the TabLayout to them. A search
 * opened from the search box comes back in onActivityResult and is handed to the page on screen
 * through TaohuaBaseFragment.setKeyword, while selecting another page clears that page's keyword.
 * pageAdapter stays null until the response arrives.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyTaoHua.model.THJXTabBean;
import com.talvonex.hry.MyTaoHua.model.TaohuaTypeListBean;
import com.talvonex.hry.R;
import com.talvonex.hry.base.MBaseActivity;
import com.talvonex.hry.share.BaseShareUtils;
import com.talvonex.hry.ui.MFSearchActivity;
import com.talvonex.hry.utils.TabLayoutIndicatorWidthUtil;
import com.talvonex.hry.widget.MaxCountShowTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyTaohuaActivity extends MBaseActivity<MyTaohuaPresenter> implements MyTaohuaView,View.OnClickListener {
    /**
     * titleList and fragments are parallel: index i of each is the same tab. Both are created in
     * onRequestTitleSucceed and are null before it.
     */
    private List<THJXTabBean> titleList;
    /**
     * 0x1111 is 4369; onActivityResult matches search results on it.
     */
    private static final int REQUEST_CODE_SEARCH = 0x1111;
    private MaxCountShowTabLayout mTabLayout;
    private ViewPager modelViewPager;
    private List<Fragment> fragments;
    private ModelViewAdapter pageAdapter;
    private Banner banner;
    private ImageView iv_back,shareImg;
    LinearLayout rootView;
    private TextView tv_integral_search;
    private AppBarLayout appBar;
    private ImageView car;

    @Override
    public void initPresenter() {
        mPresenter = new MyTaohuaPresenter();
        mPresenter.attachView(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.black),true);
        setContentView(R.layout.activity_my_taohua);
        initView();
        initData();
        // Only the back button is bound here; the other clickable views got this activity as
        // listener in initView.
        initListerner();
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        iv_back = findViewById(R.id.iv_back);
        appBar = (AppBarLayout) findViewById(R.id.layout_appbar);
        mTabLayout = (MaxCountShowTabLayout) findViewById(R.id.tl_integral);
        shareImg = findViewById(R.id.shareImg);
        modelViewPager = (ViewPager) findViewById(R.id.vp_integral);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        tv_integral_search = findViewById(R.id.tv_integral_search);
        car = findViewById(R.id.car);
        findViewById(R.id.rl_integral_search).setOnClickListener(this);
        shareImg.setOnClickListener(this);
        car.setOnClickListener(this);
        modelViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem only reads the fragments list, so this returns the existing page rather
                // than a new one.
                Fragment fragment = pageAdapter.getItem(position);
                // Each selection clears the newly shown page's keyword and the search box, so a
                // search applies only to the page it was made on; for NearShopFragment this also
                // starts a fresh first-page request.
                if (fragment instanceof TaohuaBaseFragment){
                    ((TaohuaBaseFragment)fragment).setKeyword("");
                    tv_integral_search.setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Only the request starts here; the pager and its adapter are built once the response
        // arrives.
        mPresenter.requestBanner();
    }

    private void setModelView(TabLayout tabLayout, ViewPager viewPager) {
        TabLayoutIndicatorWidthUtil.setTabLayoutIndicatorWidth(this,tabLayout);
        // getCount reads titleList while getItem reads fragments; the two agree because both leave
        // out status 3 entries.
        pageAdapter = new ModelViewAdapter(getSupportFragmentManager(), titleList);
        viewPager.setAdapter(pageAdapter);
        //关联tabLayout和viewpager
        tabLayout.setupWithViewPager(viewPager);
    }

    //tab切换适配器
    private class ModelViewAdapter extends FragmentPagerAdapter {
        List<THJXTabBean> mList;

        ModelViewAdapter(FragmentManager fm, List<THJXTabBean> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getName();
        }
    }

    private void initListerner() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:finish();break;
            case R.id.rl_integral_search:
                // The chosen keyword returns to onActivityResult under REQUEST_CODE_SEARCH.
                startActivityForResult(new Intent(this, MFSearchActivity.class),REQUEST_CODE_SEARCH);
                break;
            case R.id.shareImg:
                BaseShareUtils shareUtils = new BaseShareUtils(MyTaohuaActivity.this);
                shareUtils.setShareParams("1","","","1");
                shareUtils.showSharePop(shareImg);
                break;
            case R.id.car:
                startActivity(new Intent(MyTaohuaActivity.this,TaoHuaShopCarActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result data, as when the search screen finishes without setting a result, changes
        // nothing.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_SEARCH){
            // The result must carry serchname: getStringExtra returns null for a missing extra and
            // trim would then throw.
            String serchname = data.getStringExtra("serchname").trim();
            // Before the first response there are no pages to take the keyword.
            if (pageAdapter == null) return;
            tv_integral_search.setText(serchname);
            Fragment fragment = pageAdapter.getItem(modelViewPager.getCurrentItem());
            if (fragment == null) return;
            if (fragment instanceof TaohuaBaseFragment){
                ((TaohuaBaseFragment)fragment).setKeyword(serchname);
                tv_integral_search.setText(serchname);
            }
        }
    }

    @Override
    public void onRequestTitleSucceed(TaohuaTypeListBean listBean) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything it cannot parse, so bg_color must be in one of its
        // formats.
        rootView.setBackgroundColor(Color.parseColor(listBean.getBg_color()));
        appBar.setBackgroundColor(Color.parseColor(listBean.getBg_color()));
        banner.setImages(listBean.getTop_url()).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        }).start();

        titleList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Example: types with statuses 1, 3 and 4 give titleList [1, 4] and fragments
        // [JingxuanFragment, NearShopFragment], so tab 0 and tab 1 line up.
        for (TaohuaTypeListBean.DataTypeBean item:listBean.getData_type()) {
            // The lookup below uses fragments.size() before this item is added, which is the
            // position the item will take; the tag follows FragmentPagerAdapter's default
            // android:switcher:<pager id>:<position> form, and for a status 3 item the found page
            // is never used.
            THJXTabBean bean = new THJXTabBean(item.getType_name(), item.getStatus());
            // After a recreate the fragment manager has kept the pages, and the pager shows those.
            Fragment page = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_integral + ":" + fragments.size());
            // Status 3 items get neither a tab nor a page.
            if (item.getStatus() != 3) {
                titleList.add(bean);
            }
            if (item.getStatus() == 4){
                // Status 4 opens the nearby-shops page; every other status except 3 opens
                // JingxuanFragment.
                fragments.add(page != null ? page : NearShopFragment.newInstance(bean));
            }else if (item.getStatus() == 3){
                continue;
            }else{
                fragments.add(page != null ? page : JingxuanFragment.newInstance(bean));
            }
        }
        setModelView(mTabLayout, modelViewPager);
    }
}
