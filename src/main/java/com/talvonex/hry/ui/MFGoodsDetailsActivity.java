/*
 * Shows one product's detail page and lets the user buy it, add it to the cart, share it or reach
 * support. onCreate wires the views first, including a header (banner, prices, title) attached to
 * the detail image list. initData then loads the product named by the "title_id" extra and fills
 * that header, the cart badge and the detail images. The loaded record is kept in data: the
 * add-to-cart button raises its cart count locally, initAddCart sends the request, and any reply
 * runs initData again so the page shows the server's count. Buy, back and cart navigation each
 * finish this screen.
 */
package com.talvonex.hry.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MFGoodsDetails2Adapter;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.enty.MFGoodsDetailsBean;
import com.talvonex.hry.enty.MoFangAddCartBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.share.BaseShareUtils;
import com.talvonex.hry.ui.agent.ApplicationAgentActivity;
import com.talvonex.hry.ui.blockcoin.v2.NewVipLiftLevelActivity;
import com.talvonex.hry.utils.IntBigUtils;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;
import com.githang.statusbar.StatusBarCompat;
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
 * 商品详情
 */
public class MFGoodsDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView rv_sp2_mfgoods_details;
    private Banner banner_sp_mfgoods_details;
    private TextView tv_money_mfgoods_details;
    private TextView tv_vipmoney_mfgoods_details;
    private ImageView iv_isgwc_mfgoods_details;
    private TextView tv_fh_mfgoods_details;
    private TextView tv_title_mfgoods_details;
    private TextView tv_gwcnum_mfgoods_details;
    private RelativeLayout rl_vip_mfgoods_details;
    private MFGoodsDetails2Adapter mfGoodsDetailsAdapter;
    /**
     * Backing list of detail image URLs, shared with the adapter; initData clears and refills this
     * same instance on every load.
     */
    private ArrayList<String> list;
    private  Button btn_ljgm_mfgoods_details,btn_jrgwc_mfgoods_details;//立即购买
    /**
     * Product id from the launching intent's "title_id" extra, reused for the detail request, the
     * buy intent, add-to-cart and sharing.
     */
    private String title_id;
    private ImageView iv_kefu_mfgoods_details,iv_back,iv_vip;
    private FrameLayout fl_gwc;
    private RelativeLayout rl_kf,share_taohua_details;//客服
    /**
     * Product record from the last successful load. It stays null until then, so add-to-cart
     * clicks do nothing before the first load succeeds.
     */
    private MFGoodsDetailsBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.black),true);
        setContentView(R.layout.activity_mfgoods_details);
        // initView must run first, because initData's callback writes into the header views, list
        // and adapter that it creates.
        initView();
        initData();
    }

    private void initData() {
        // Each request builds its own Retrofit instance. The RxJava2 adapter lets MyService return
        // an observable, and Gson maps the JSON into the bean classes.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mall.example"  ).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();//创建retrofit实例
        MyService myService = retrofit.create(MyService.class);
        title_id = getIntent().getStringExtra("title_id");
        // The request sends a timestamp, the stored token, the product id and the current type
        // from MoFangTypeJudgeUtils. It runs on an IO thread and delivers results on the main
        // thread, where the views can be touched.
        myService
                .getdetail(SystemTime.getTime(), Token.getToken(this),title_id,MoFangTypeJudgeUtils.getInstance().getMf_type())
                .subscribeOn(Schedulers.io())//io线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFGoodsDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final MFGoodsDetailsBean mfGoodsDetailsBean) {
                        // A success value of "0" only shows the server message; the header is left
                        // as it was and data keeps its previous value (null on a first load).
                        if("0".equals(mfGoodsDetailsBean.getSuccess())){
                            ToastUtil.showToast(mfGoodsDetailsBean.getMsg());
                        }else{
                             data = mfGoodsDetailsBean.getData();
                            banner_sp_mfgoods_details.setImages(mfGoodsDetailsBean.getData().getBanner_imgs()).setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // Each banner image is scaled to a square as wide as the
                                    // screen and center-cropped, e.g. 1080x1080 on a display 1080
                                    // pixels wide.
                                    int wight = MFGoodsDetailsActivity.this.getResources().getDisplayMetrics().widthPixels;
                                    Glide.with(context).load(path).override(wight, wight).centerCrop().into(imageView);
                                }

                            }).start();
                            tv_fh_mfgoods_details.setText(mfGoodsDetailsBean.getData().getDetail_label());
                            tv_money_mfgoods_details.setText(IntBigUtils.changTVsize(mfGoodsDetailsBean.getData().getPrice()));
                            tv_vipmoney_mfgoods_details.setText("原价  ￥"+mfGoodsDetailsBean.getData().getPrice_vip());
                            // setFlags replaces all paint flags with strike-through plus
                            // anti-alias, so the original price is drawn crossed out.
                            tv_vipmoney_mfgoods_details.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            tv_title_mfgoods_details.setText(mfGoodsDetailsBean.getData().getTitle());
                            // A count of 0 hides both the cart icon and the number. Only this
                            // reload toggles their visibility, so a local increment from 0 in
                            // onClick sets text that stays hidden until the next load shows it.
                            if(mfGoodsDetailsBean.getData().getCart_num()==0){
                                iv_isgwc_mfgoods_details.setVisibility(View.GONE);
                                tv_gwcnum_mfgoods_details.setVisibility(View.GONE);
                            }else{
                                iv_isgwc_mfgoods_details.setVisibility(View.VISIBLE);
                                tv_gwcnum_mfgoods_details.setVisibility(View.VISIBLE);
                                tv_gwcnum_mfgoods_details.setText(mfGoodsDetailsBean.getData().getCart_num()+"");
                            }
                            // A missing is_sqdl field counts as not "0", so the row stays hidden.
                            if("0".equals(mfGoodsDetailsBean.getData().getIs_sqdl())){
                                rl_vip_mfgoods_details.setVisibility(View.VISIBLE);
                            }else{
                                rl_vip_mfgoods_details.setVisibility(View.GONE);
                            }
                            rl_vip_mfgoods_details.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The preference defaults to an empty string, so an unset flag
                                    // opens the agent application page; only "1" opens the member
                                    // upgrade page.
                                    if(SPUtils.getPrefString(MFGoodsDetailsActivity.this, "is_jump_2_upgrade_member", "").equals("1")){
                                        startActivity(new Intent(MFGoodsDetailsActivity.this, NewVipLiftLevelActivity.class));
                                    }else{
                                        startActivity(new Intent(MFGoodsDetailsActivity.this, ApplicationAgentActivity.class));
                                    }
                                }
                            });
                            // Replaces the listener set in initView, whose onClick has no case for
                            // this button, so buy clicks do nothing until details arrive.
                            btn_ljgm_mfgoods_details.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//立即购买
                                    Intent intent = new Intent(MFGoodsDetailsActivity.this,SubmitOrderActivity.class);
                                    // The quantity sent to order submission is the cart count, or
                                    // 1 when the cart is empty: cart_num 3 sends "3", and cart_num
                                    // 0 sends "1". Either way finish removes this page once the
                                    // order screen opens.
                                    if(mfGoodsDetailsBean.getData().getCart_num()==0){
                                        intent.putExtra("title_id",title_id);
                                        intent.putExtra("is_cartid","2");
                                        intent.putExtra("num","1");
                                        startActivity(intent);
                                        finish();
                                    }else{
                                        intent.putExtra("title_id",title_id);
                                        intent.putExtra("is_cartid","2");
                                        intent.putExtra("num",mfGoodsDetailsBean.getData().getCart_num()+"");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                            // 重新加载时先清空，避免详情图重复
                            list.clear();
                            // A null or empty detail image list leaves the list empty, so only the
                            // header shows.
                            if(mfGoodsDetailsBean.getData().getDetail_imgs()!=null&&mfGoodsDetailsBean.getData().getDetail_imgs().size()>0){
                                list.addAll(mfGoodsDetailsBean.getData().getDetail_imgs());
                            }
                           mfGoodsDetailsAdapter.setList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the page keeps whatever it showed before.
                        Log.e("错误", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        // Registers this activity as the click listener for back, the support icon, the cart, both
        // buttons, the support row and the share row. It also builds the image list with its
        // header.
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_sp2_mfgoods_details = findViewById(R.id.rv_sp2_mfgoods_details);
        iv_kefu_mfgoods_details = findViewById(R.id.iv_kefu_mfgoods_details);
        iv_kefu_mfgoods_details.setOnClickListener(this);
        fl_gwc = findViewById(R.id.fl_gwc);
        fl_gwc.setOnClickListener(this);
        btn_ljgm_mfgoods_details = findViewById(R.id.btn_ljgm_mfgoods_details);//立即购买
        btn_ljgm_mfgoods_details.setOnClickListener(this);
        btn_jrgwc_mfgoods_details = findViewById(R.id.btn_jrgwc_mfgoods_details);//加入购物车
        btn_jrgwc_mfgoods_details.setOnClickListener(this);
        iv_isgwc_mfgoods_details = findViewById(R.id.iv_isgwc_mfgoods_details);
        tv_gwcnum_mfgoods_details = findViewById(R.id.tv_gwcnum_mfgoods_details);
        rl_kf = findViewById(R.id.rl_kf);
        rl_kf.setOnClickListener(this);
        // The banner, prices, title, VIP row and share row live in a separately inflated header
        // given to the adapter, so they scroll with the detail images; their views are looked up
        // on that header, not on the activity.
        View view= LayoutInflater.from(this).inflate(R.layout.header_mf_goods_deatil,null);
        banner_sp_mfgoods_details = view.findViewById(R.id.banner_sp_mfgoods_details);
        tv_money_mfgoods_details = view.findViewById(R.id.tv_money_mfgoods_details);
        tv_vipmoney_mfgoods_details = view.findViewById(R.id.tv_vipmoney_mfgoods_details);
        iv_vip = view.findViewById(R.id.iv_vip);
        tv_title_mfgoods_details = view.findViewById(R.id.tv_title_mfgoods_details);
        tv_fh_mfgoods_details = view.findViewById(R.id.tv_fh_mfgoods_details);
        rl_vip_mfgoods_details = view.findViewById(R.id.rl_vip_mfgoods_details);
        share_taohua_details = view.findViewById(R.id.share_taohua_details);
        share_taohua_details.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_sp2_mfgoods_details.setNestedScrollingEnabled(false);
        rv_sp2_mfgoods_details.setLayoutManager(linearLayoutManager);
         // Created before the adapter, which holds this same list.
         list = new ArrayList();
        mfGoodsDetailsAdapter = new MFGoodsDetails2Adapter(list,this);
        rv_sp2_mfgoods_details .setAdapter(mfGoodsDetailsAdapter);
        mfGoodsDetailsAdapter.setHeaderView(view);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回首页
                // Back opens the goods list page and closes this one instead of only returning.
                startActivity(new Intent(MFGoodsDetailsActivity.this, MoFangGoodsActivity.class));
                finish();
                break;
            case R.id.fl_gwc://进入购物车
                startActivity(new Intent(MFGoodsDetailsActivity.this, ShoppingTrolleyActivity.class));
                finish();
                break;
            case R.id.btn_jrgwc_mfgoods_details://加入购物车
                // data is null until a detail load succeeds. This check also guarantees that
                // initAddCart's error path has a record to decrement.
                if(data !=null){
                    Log.e("王小明购物车数量", "onClick: "+data.getCart_num() );
                    // Optimistic increment: the badge updates before the server confirms, and
                    // initAddCart's answer reloads the real count. A failed request takes the
                    // local number back down.
                    data.setCart_num(data.getCart_num()+1);
                    Log.e("王小明购物车数量2", "onClick: "+data.getCart_num() );
                    // Example: cart_num 2 shows 3 at once; a reply reloads the server's count, and
                    // a failure sets it back to 2.
                    tv_gwcnum_mfgoods_details.setText(data.getCart_num()+"");
                    initAddCart(title_id);
                }

                break;
            case R.id.rl_kf://联系客服
                // Opens the dialer prefilled with a fixed support number; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4001234567")));
                break;
            case R.id.share_taohua_details://分享组件
                BaseShareUtils baseShareUtils = new BaseShareUtils(MFGoodsDetailsActivity.this);
                baseShareUtils.setShareParams("5","",title_id,"0");
                // The share popup is anchored on the cart icon view.
                baseShareUtils.showSharePop(iv_isgwc_mfgoods_details);

            default:
                break;
        }
    }

    //加入购物车接口
    private void initAddCart(String title_id) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mall.example"  ).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();//创建retrofit实例
        MyService myService = retrofit.create(MyService.class);
        // Sends the product id with a timestamp, token and type; the observer handles the reply
        // and any failure on the main thread.
        myService
                .getaddcart(SystemTime.getTime(), Token.getToken(this),title_id,
                        MoFangTypeJudgeUtils.getInstance().getMf_type())
                .subscribeOn(Schedulers.io())//io线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangAddCartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangAddCartBean bean) {
                        // Every reply, whatever its success value, shows the server message and
                        // reloads the details, so the badge ends at the server's cart count.
                        ToastUtil.showToast(bean.getMsg());
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: "+e.getMessage() );
                        ApiException.toastError(e);
                        // Undoes the increment from onClick. data is non-null here because the
                        // request is only sent after onClick checked it.
                        data.setCart_num(data.getCart_num()-1);
                        tv_gwcnum_mfgoods_details.setText(data.getCart_num()+"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
