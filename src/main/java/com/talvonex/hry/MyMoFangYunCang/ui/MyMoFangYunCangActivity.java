/*
 * Builds the cloud-warehouse screen: a header with a banner, a balance and shortcut icons, plus a
 * two-tab pager of goods lists. onCreate sets the shared identity type to "1" and then runs
 * initView, initData and initListerner in that order, because each later step uses views the
 * earlier one found. initData starts the header request and, without waiting for it, fills the tab
 * list and wires the ViewPager to the TabLayout. Leaving the screen by the back icon or the back
 * key goes through doFinish, which returns to MainActivity.
 */
package com.talvonex.hry.MyMoFangYunCang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.MyMoFangYunCang.bean.MfycTabBean;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.base.BaseActivity;
import com.talvonex.hry.enty.MoFangGoodsTopBean;
import com.talvonex.hry.event.Jump2MainEvent;
import com.talvonex.hry.fragment.MFGoodsHotFragment;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.ui.MFStatementActivity;
import com.talvonex.hry.ui.ShoppingTrolleyActivity;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.TabLayoutIndicatorWidthUtil;
import com.talvonex.hry.utils.Token;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 魔方云仓
 */
public class MyMoFangYunCangActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ViewPager modelViewPager;
    private TabLayout mTabLayout;
    private List<MfycTabBean> titleList;
    private Banner topImg;
    private ImageView left_img, right_img;
    private TextView tv_zhekou_mfgoods;
    /**
     * Always prints two decimals and at least one integer digit, for example 12.5 gives "12.50"
     * and 0.456 gives "0.46".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mofangyuncang);

        //初始化身份type
        MoFangTypeJudgeUtils.getInstance().setMf_type("1");

        initView();
        initData();
        initListerner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化身份type
        MoFangTypeJudgeUtils.getInstance().setMf_type("1");

    }

    @Override
    public void initData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.mall.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService apiService = retrofit.create(MyService.class);
        // The header request sends the time, the token and the type read from the singleton at
        // call time.
        Observable<MoFangGoodsTopBean> observable = apiService.getmfyxtop(SystemTime.getTime(), Token.getToken(this), MoFangTypeJudgeUtils.getInstance().getMf_type());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangGoodsTopBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangGoodsTopBean response) {
                        // Only a success flag of "1" updates the header; any other value leaves
                        // the banner, balance and icon as they were.
                        if (TextUtils.equals("1", response.getSuccess())) {
                            topImg.setImages(response.getData().getTop_img_arr()).setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    Glide.with(context).load(path).into(imageView);

                                }
                            }).start();
                            // Expects mf_yunbi as numeric text; for example "8" is shown as
                            // "8.00".
                            tv_zhekou_mfgoods.setText(df.format(Double.parseDouble(response.getData().getMf_yunbi())));
                            // A positive is_sqdl shows the left icon, which opens the statement
                            // screen; zero or below hides it and removes it from the layout.
                            if (response.getData().getIs_sqdl() > 0) {
                                left_img.setVisibility(View.VISIBLE);
                            } else {
                                left_img.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The tab list is built right after the request is sent, not after it returns, so the
        // pager appears even if the header request fails.
        titleList = new ArrayList<>();
        titleList.add(new MfycTabBean("热卖单品", 1));
        titleList.add(new MfycTabBean("推荐套餐", 2));

        // Needs titleList to be filled first, since the adapter reads its size and names.
        setModelView(mTabLayout, modelViewPager);
    }

    private void setModelView(TabLayout tab, ViewPager viewPager) {
        TabLayoutIndicatorWidthUtil.setTabLayoutIndicatorWidth(this, tab);
        viewPager.setAdapter(new ModelViewAdapter(getSupportFragmentManager(), titleList));
        // setTabWidth only posts a runnable, so its work runs after setupWithViewPager below has
        // created the tab views.
        setTabWidth(tab, 150);
        // Called after setAdapter so the tabs are generated from the adapter's page titles.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStateBarTransparent(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mTabLayout = (TabLayout) findViewById(R.id.tab_mfgoods);
        modelViewPager = (ViewPager) findViewById(R.id.vp_integral);
        topImg = findViewById(R.id.topImg);
        left_img = findViewById(R.id.iv_my_mfgoods);
        right_img = findViewById(R.id.iv_gwc_mfgoods);
        tv_zhekou_mfgoods = findViewById(R.id.tv_zhekou_mfgoods);

    }

    private void initListerner() {
        iv_back.setOnClickListener(this);
        left_img.setOnClickListener(this);
        right_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                doFinish();
                break;

            case R.id.iv_gwc_mfgoods:
                startActivity(new Intent(MyMoFangYunCangActivity.this, ShoppingTrolleyActivity.class));
                break;
            case R.id.iv_my_mfgoods:
                startActivity(new Intent(MyMoFangYunCangActivity.this, MFStatementActivity.class));
                break;


        }

    }

    /**
     * 利用反射设置tabLayout的宽度
     */
    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        // Posting waits until the TabLayout has been laid out, so the tab views and their text
        // widths exist when the loop runs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Relies on the TabLayout's first child being the LinearLayout strip that
                    // holds one view per tab.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //字多宽tab就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) asks for the unconstrained size, which gives the
                            // text's natural width when no layout pass has yet measured it.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab is exactly as wide as its text, plus margin pixels on each
                        // side; with margin 150 a 100px label takes 400px in total.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // Both catches only print the trace, so any tabs not yet processed stay at
                    // their default widths.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class ModelViewAdapter extends FragmentPagerAdapter {
        /**
         * Holds the same list instance as titleList, so getCount and the titles follow whatever
         * that list contains.
         */
        List<MfycTabBean> mList;

        ModelViewAdapter(FragmentManager fm, List<MfycTabBean> titleList) {
            super(fm);
            this.mList = titleList;
        }


        @Override
        public Fragment getItem(int position) {


            // Called only when the pager has no fragment yet for that position; the page gets the
            // tab's name, for example position 0 passes "热卖单品".
            return MFGoodsHotFragment.newInstance(mList.get(position).getName());
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the tab name, which setupWithViewPager uses as each tab's label.
            return mList.get(position).getName();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same path as the back icon rather than simply closing the
        // screen.
        doFinish();
    }

    /**
     * 关闭
     */
    private void doFinish() {
        // Posts Jump2MainEvent to the default bus before starting MainActivity and finishing this
        // screen.
        EventBus.getDefault().post(new Jump2MainEvent());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


}
