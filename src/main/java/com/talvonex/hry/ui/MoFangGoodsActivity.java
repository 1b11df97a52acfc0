/*
 * Sets up the member goods home. It writes "0" as the shared type in MoFangTypeJudgeUtils, builds
 * two MFGoodsHotFragment tabs in a ViewPager, and requests the top data. The reply fills the
 * banner and the discount text and decides whether the statement icon is shown. The type is
 * written again in onResume, so it is "0" each time this screen returns to the front. Taps lead
 * back, to the cart, or to the statement.
 */
package com.talvonex.hry.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MoFangGoodsVpAdapter;
import com.talvonex.hry.enty.MoFangGoodsTopBean;
import com.talvonex.hry.fragment.MFGoodsHotFragment;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 会员单: the member goods home (mf_type "0"), as MyMoFangYunCangActivity is for the cloud warehouse: banner, the
 * member's discount, the two goods tabs, the cart and the statement.
 */
public class MoFangGoodsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in onCreate; only a successful top-data reply writes to them.
     */
    private Banner topImg;
    private TextView tv_zhekou_mfgoods;
    private ImageView iv_my_mfgoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_my_mofangyuncang layout; the title text is replaced just below.
        setContentView(R.layout.activity_my_mofangyuncang);
        // Written before the tabs and the request are set up, so the shared type is "0" from the
        // start of this screen.
        MoFangTypeJudgeUtils.getInstance().setMf_type("0");
        StatusBarUtils.setStateBarTransparent(this);
        ((TextView) findViewById(R.id.tv_title)).setText("会员单");
        topImg = findViewById(R.id.topImg);
        tv_zhekou_mfgoods = findViewById(R.id.tv_zhekou_mfgoods);
        iv_my_mfgoods = findViewById(R.id.iv_my_mfgoods);
        iv_my_mfgoods.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_gwc_mfgoods).setOnClickListener(this);
        // Each title yields one MFGoodsHotFragment, and the same titles list goes to the adapter,
        // so titles and fragments match in order and count.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("热卖单品");
        titles.add("推荐套餐");
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (String title : titles) {
            fragments.add(MFGoodsHotFragment.newInstance(title));
        }
        ViewPager vp_integral = findViewById(R.id.vp_integral);
        // setupWithViewPager builds one tab per page from the pager's adapter and keeps the tabs
        // and pages in step when either is changed.
        vp_integral.setAdapter(new MoFangGoodsVpAdapter(getSupportFragmentManager(), fragments, this, titles));
        ((TabLayout) findViewById(R.id.tab_mfgoods)).setupWithViewPager(vp_integral);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes the type again because another screen may have changed the shared value while
        // this one was hidden.
        MoFangTypeJudgeUtils.getInstance().setMf_type("0");
    }

    private void initData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.mall.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The last argument is the same "0" that was written as mf_type.
        retrofit.create(MyService.class).getmfyxtop(SystemTime.getTime(), Token.getToken(this), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangGoodsTopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangGoodsTopBean response) {
                        // TextUtils.equals copes with a null success; any other value leaves the
                        // banner, the discount text and the icon as the layout defines them.
                        if (TextUtils.equals("1", response.getSuccess())) {
                            // Each entry of top_img_arr is loaded into its page with Glide through
                            // the ImageLoader; start then begins the banner.
                            topImg.setImages(response.getData().getTop_img_arr()).setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    Glide.with(context).load(path).into(imageView);
                                }
                            }).start();
                            tv_zhekou_mfgoods.setText(response.getData().getZekou());
                            // An is_sqdl above 0 shows the statement icon; 0 or less hides it and
                            // frees its space. For example, 1 shows it and 0 hides it.
                            iv_my_mfgoods.setVisibility(response.getData().getIs_sqdl() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the banner stays empty and the icon keeps
                        // its layout visibility.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The statement case can only fire while iv_my_mfgoods is visible, that is, after a reply
        // with is_sqdl above 0.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_gwc_mfgoods:
                startActivity(new Intent(this, ShoppingTrolleyActivity.class));
                break;
            case R.id.iv_my_mfgoods:
                startActivity(new Intent(this, MFStatementActivity.class));
                break;
        }
    }
}
