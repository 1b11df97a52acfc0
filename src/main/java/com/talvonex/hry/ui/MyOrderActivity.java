/*
 * Hosts the order list as five swipeable tabs, one MyOrderFragment per status title, and passes
 * the search screen's result back into them. onCreate first drops any sticky String event left on
 * the default EventBus, then binds views and builds the pager in initData. A search result is
 * posted as a new sticky String, and initData runs again. That rebuilds the fragments and adapter
 * and picks the tab to open from the launch intent's "ispay" or the result's "ispay2".
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MoFangGoodsVpAdapter;
import com.talvonex.hry.fragment.MyOrderFragment;
import com.talvonex.hry.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_title;
    private TabLayout tab_my_order;
    private ViewPager vp_my_order;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentsList;
    private RelativeLayout rl_toolbar_my_order;
    private ImageView iv_search_my_order;
    /**
     * Values returned by MFSearchActivity in onActivityResult; ispay2 stays null until a search
     * result arrives.
     */
    private String serchname;
    private String ispay2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Removing the sticky String first means fragments created here don't receive a search
        // term from an earlier visit.
        EventBus.getDefault().removeStickyEvent(String.class);
        initView();
        initData();
    }

    private void initData() {
        titleList=new ArrayList<>();
        titleList=new ArrayList<>();
        titleList.add("全部");
        titleList.add("待付款");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("已收货");
        fragmentsList=new ArrayList<>();
        // Tab order follows titleList, so index 0 is 全部 and index 1 is 待付款.
        for (int i = 0; i < titleList.size(); i++) {
            Fragment fragment= MyOrderFragment.getFuYong(titleList.get(i));
            fragmentsList.add(fragment);
        }
        MoFangGoodsVpAdapter adapter = new MoFangGoodsVpAdapter(getSupportFragmentManager(), fragmentsList, this, titleList);
        vp_my_order.setAdapter(adapter);
        // This is called before setupWithViewPager, but its work is posted to the TabLayout's
        // message queue. By the time it runs, the tabs created by setupWithViewPager already
        // exist.
        setTabWidth(tab_my_order,50);
        tab_my_order.setupWithViewPager(vp_my_order);
        // An "ispay" of "0" opens on 待付款 (index 1). After a search, an ispay2 of "5" returns to 全部
        // (index 0). If both match, the later call wins and index 0 is shown.
        String ispay = getIntent().getStringExtra("ispay");
        if (ispay!=null&&ispay.equals("0")){
            vp_my_order.setCurrentItem(1);
        }
        if (ispay2!=null&&ispay2.equals("5")){
            vp_my_order.setCurrentItem(0);
        }
    }
    /**
     * Shrinks each tab to the width of its own text and puts margin pixels on each side; e.g. a
     * margin of 50 gives a 50-pixel gap left and right of every label. It reaches each tab's label
     * by reflection on a field named "textView". If that field is absent, the exception is
     * printed, the loop stops and the remaining tabs keep their default size.
     */
    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);

                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is removed so the tab's width can equal the text width exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度，tab宽度与文字宽度一致
                        int width = mTextView.getWidth();
                        // A label that has not been laid out yet reports width 0. measure(0, 0)
                        // passes unspecified specs, so the text's natural width is used instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_search_my_order = (ImageView) findViewById(R.id.iv_search_my_order);
        iv_search_my_order.setOnClickListener(this);
        rl_toolbar_my_order = (RelativeLayout) findViewById(R.id.rl_toolbar_my_order);
        tab_my_order = (TabLayout) findViewById(R.id.tab_my_order);
        vp_my_order = (ViewPager) findViewById(R.id.vp_my_order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.iv_search_my_order:
                // Request code 3098 is matched in onActivityResult to recognise this search's
                // result.
                startActivityForResult(new Intent(this, MFSearchActivity.class),3098);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 3098:
                // Only a RESULT_OK result changes anything. Because the post is sticky, a
                // subscriber that registers after it still receives serchname.
                if (resultCode==RESULT_OK){
                    serchname = data.getStringExtra("serchname");
                    ispay2 = data.getStringExtra("ispay2");
                    EventBus.getDefault().postSticky(serchname);
                    initData();
                }
                break;
        }
    }
}
