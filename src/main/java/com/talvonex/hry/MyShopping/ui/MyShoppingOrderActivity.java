/*
 * Lists the shop's orders in five tabs, each a MyShoppingOrderFragment built from its tab title
 * and the "shopp_id" extra, paged by a ViewPager linked to a TabLayout. An "ispay" extra of "0"
 * opens on the second tab. The search button opens MFSearchActivity; its result is posted as a
 * sticky String event and the tabs are rebuilt, with "ispay2" equal to "5" selecting the first
 * tab. onCreate clears any leftover sticky String so a term from an earlier search is not in place
 * when the fragments start.
 */
package com.talvonex.hry.MyShopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvonex.hry.MyShopping.adapter.ShoppingGoodsVpAdapter;
import com.talvonex.hry.MyShopping.fragment.MyShoppingOrderFragment;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.MFSearchActivity;
import com.talvonex.hry.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyShoppingOrderActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageView back;
    private ImageView iv_search_my_order;
    private RelativeLayout rl_toolbar_my_order;
    private TabLayout tab_my_order;
    private ViewPager vp_my_order;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentsList;
    private String serchname;
    /**
     * Passed unchanged into every fragment.
     */
    private String shopp_id;
    /**
     * Only set by a search result, so it is null on the first initData call.
     */
    private String ispay2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_order);
        EventBus.getDefault().removeStickyEvent(String.class);
        shopp_id = getIntent().getStringExtra("shopp_id");
        initView();
        initData();
    }

    /**
     * Builds new lists, fragments and adapter on every call, both from onCreate and after each
     * search.
     */
    private void initData() {
        titleList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("待付款");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("已收货");

        fragmentsList = new ArrayList<>();
        // Fragment order matches title order, so tab index i shows titleList.get(i).
        for (int i = 0; i < titleList.size(); i++) {
            Fragment fuYong = MyShoppingOrderFragment.getFuYong(titleList.get(i),shopp_id);
            fragmentsList.add(fuYong);
        }
        ShoppingGoodsVpAdapter shoppingGoodsActivityVpAdapter = new ShoppingGoodsVpAdapter(getSupportFragmentManager(), fragmentsList, this, titleList);
        vp_my_order.setAdapter(shoppingGoodsActivityVpAdapter);
        // Called before setupWithViewPager but works because the resizing is posted and runs after
        // the tabs exist.
        setTabWidth(tab_my_order, 50);
        tab_my_order.setupWithViewPager(vp_my_order);

        // Only the exact value "0" changes the starting tab; any other value or a missing extra
        // leaves the pager on index 0.
        String ispay = getIntent().getStringExtra("ispay");
        if (ispay != null) {
            if (ispay.equals("0")) {
                vp_my_order.setCurrentItem(1);
            }
        }
        if (ispay2 != null) {
            if (ispay2.equals("5")) {//搜索跳转我的订单
                vp_my_order.setCurrentItem(0);
            }
        }
    }

    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        // Posting waits until the TabLayout has laid out its strip, its first child, so measured
        // text widths are available. A missing "textView" field is caught and leaves the tabs
        // unchanged.
        tabLayout.post(new Runnable() {//通过反射把每个标签宽度设为文字宽度并加左右边距
            @Override
            public void run() {

                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab is exactly as wide as its text; the
                        // margins then add the spacing, e.g. text 84 px with padding 50 takes 84 +
                        // 50 + 50 = 184 px.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // uses unspecified specs and gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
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
        //状态栏透明
        StatusBarUtils.setStateBarTransparent(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        iv_search_my_order = findViewById(R.id.iv_search_my_order);
        iv_search_my_order.setOnClickListener(this);
        rl_toolbar_my_order = findViewById(R.id.rl_toolbar_my_order);
        tab_my_order = findViewById(R.id.tab_my_order);
        vp_my_order = findViewById(R.id.vp_my_order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.iv_search_my_order: {
                // Request code 3098 is the one matched in onActivityResult.
                startActivityForResult(new Intent(this, MFSearchActivity.class), 3098);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3098 && resultCode == RESULT_OK) {
            serchname = data.getStringExtra("serchname");
            ispay2 = data.getStringExtra("ispay2");//搜索跳转标识
            // Posting as sticky keeps the term available to subscribers that register later, such
            // as the fragments created by the initData call that follows.
            EventBus.getDefault().postSticky(serchname);
            initData();
        }
    }
}
