/*
 * Shows one goods detail. onCreate binds the views, then initData reads the tab bean and goods id
 * from the intent and asks the presenter for the detail. When the detail arrives, onDetailSucceed
 * stores it and fills the header, banner, prices, cart badge and detail image list. It also
 * registers the share and VIP row listeners. Clicks are routed by view id. The buy buttons either
 * open order commit or the spec chooser, depending on the detail's is_type. The tab bean's status
 * decides whether the buy buttons are enabled and whether the shop row is shown.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyTaoHua.model.GoodDetailBean;
import com.talvonex.hry.MyTaoHua.model.THJXTabBean;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MFGoodsDetailsAdapter;
import com.talvonex.hry.base.MBaseActivity;
import com.talvonex.hry.share.BaseShareUtils;
import com.talvonex.hry.ui.agent.ApplicationAgentActivity;
import com.talvonex.hry.ui.blockcoin.v2.NewVipLiftLevelActivity;
import com.talvonex.hry.utils.IntBigUtils;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.githang.statusbar.StatusBarCompat;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 *商品详情页
 */

public class THJXGoodsDetailsActivity extends MBaseActivity<THJXGoodsDetailsPresenter> implements THJXGoodsDetailsView,View.OnClickListener {

    /**
     * Intent extra holding the THJXTabBean. initData reads its status straight away, so a caller
     * must always supply it.
     */
    public static final String ARG_GOODS_DATA = "data";
    /**
     * Intent extra holding the goods id string that is passed to the detail request.
     */
    public static final String ARG_GOODS_ID = "good_id";

    /**
     * Null until onDetailSucceed runs. The click cases other than back, cart and dial read it; the
     * buy buttons stay disabled until then, and the shop row and share check for null.
     */
    private GoodDetailBean data;

    private ImageView iv_back , iv_kefu_mfgoods_details ,iv_isgwc_mfgoods_details ,iv_vip;
    private FrameLayout fl_gwc;
    private TextView tv_gwcnum_mfgoods_details;
    private Button btn_ljgm_mfgoods_details ,btn_jrgwc_mfgoods_details;
    private TextView tv_money_mfgoods_details ,tv_vipmoney_mfgoods_details, tv_title_mfgoods_details ,tag,ziying,zg_money,sales;
    private LinearLayout ly_guide_taohua;
    private TextView tv_guide_taohua_details;
    private TextView tv_fh_mfgoods_details;
    private Banner banner_sp_mfgoods_details;
    private RecyclerView rv_sp2_mfgoods_details;
    private RelativeLayout rl_kf ,rl_dp ,rl_vip_mfgoods_details ;
    private MFGoodsDetailsAdapter mfGoodsDetailsAdapter;
    /**
     * Detail image URLs backing the adapter. onDetailSucceed appends to this same instance, so it
     * must stay the list handed to the adapter in initView.
     */
    private ArrayList<String> list;
    private String title_id;

    /**
     * Tab bean from the intent. Its status goes into the detail request, gates the buy buttons and
     * hides the shop row when it is 1.
     */
    private THJXTabBean dataBean;

    @Override
    public void initPresenter() {
        mPresenter = new THJXGoodsDetailsPresenter();
        // The activity is attached as both the view and the host, so the presenter's callbacks
        // land in onDetailSucceed.
        mPresenter.attachView(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black) ,true);
        setContentView(R.layout.activity_t_h_j_x_goods_details);
        // initView runs before initData so every field is bound before the request can answer.
        initView();
        initData();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        dataBean = (THJXTabBean) intent.getSerializableExtra(ARG_GOODS_DATA);
        String good_id = intent.getStringExtra(ARG_GOODS_ID);
        // A missing ARG_GOODS_DATA extra leaves dataBean null, and this call then throws.
        mPresenter.getFoodsDetailInfo(dataBean.getStatus(), good_id);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // The header is inflated without a parent and later added as the adapter header. Its
        // widgets are therefore looked up on headerView, not on the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_taohua_goods_details,null);
        banner_sp_mfgoods_details =  headerView.findViewById(R.id.banner_sp_mfgoods_details);
        tv_money_mfgoods_details =  headerView.findViewById(R.id.tv_money_mfgoods_details);
        tv_vipmoney_mfgoods_details = headerView.findViewById(R.id.tv_vipmoney_mfgoods_details);
        tag = headerView.findViewById(R.id.tag);
        ziying = headerView.findViewById(R.id.ziying);
        zg_money = headerView.findViewById(R.id.zg_money);
        sales = headerView.findViewById(R.id.sales);
        iv_vip = headerView.findViewById(R.id.iv_vip);
        tv_title_mfgoods_details = headerView.findViewById(R.id.tv_title_mfgoods_details);
        ly_guide_taohua =  headerView.findViewById(R.id.ly_guide_taohua);
        tv_guide_taohua_details = headerView.findViewById(R.id.tv_guide_taohua_details);
        tv_fh_mfgoods_details =  headerView.findViewById(R.id.tv_fh_mfgoods_details);
        rl_vip_mfgoods_details = headerView.findViewById(R.id.rl_vip_mfgoods_details);
        rv_sp2_mfgoods_details =  findViewById(R.id.rv_sp2_mfgoods_details);
        iv_kefu_mfgoods_details = findViewById(R.id.iv_kefu_mfgoods_details);
        iv_kefu_mfgoods_details.setOnClickListener(this);
        fl_gwc = findViewById(R.id.fl_gwc);
        fl_gwc.setOnClickListener(this);
        btn_ljgm_mfgoods_details = findViewById(R.id.btn_ljgm_mfgoods_details);
        btn_ljgm_mfgoods_details.setOnClickListener(this);
        btn_jrgwc_mfgoods_details = findViewById(R.id.btn_jrgwc_mfgoods_details);
        btn_jrgwc_mfgoods_details.setOnClickListener(this);
        iv_isgwc_mfgoods_details = findViewById(R.id.iv_isgwc_mfgoods_details);
        tv_gwcnum_mfgoods_details =  findViewById(R.id.tv_gwcnum_mfgoods_details);
        rl_kf = findViewById(R.id.rl_kf);
        rl_dp = findViewById(R.id.rl_dp);
        rl_dp.setOnClickListener(this);
        rl_kf.setOnClickListener(this);

        rv_sp2_mfgoods_details.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        mfGoodsDetailsAdapter = new MFGoodsDetailsAdapter(list, this);
        rv_sp2_mfgoods_details.setAdapter(mfGoodsDetailsAdapter);
        // The header is added after the adapter is set. The detail images then fill the rows below
        // it.
        mfGoodsDetailsAdapter.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_gwc://购物车
                intent = new Intent(this,TaoHuaShopCarActivity.class);
                startActivity(intent);
                // The screen closes after opening the cart, so backing out of the cart does not
                // return here.
                finish();
                break;
            case R.id.btn_ljgm_mfgoods_details://立即购买
            case R.id.btn_jrgwc_mfgoods_details://加入购物车
                // Both buttons share this branch. is_type 1 goes straight to order commit with one
                // unit and the goods' exchange number as goods_id; any other type opens the spec
                // chooser for that goods.
                if (data.getIs_type() == 1) {
                    //立即购买
                    intent = new Intent(this,OrderCommitActivity.class);
                    intent.putExtra("goods_id", data.getExchangNum());
                    intent.putExtra("is_cartid", "2");
                    intent.putExtra("num", "1");
                    intent.putExtra("is_guige", "2");
                    startActivity(intent);
                } else  {
                    //选择规格
                    intent = new Intent(this,ChoseGoodsActivity.class);
                    intent.putExtra("goodId", data.getExchangNum());
                    startActivity(intent);

                }
                break;
            case R.id.rl_dp://店铺
                // The shop is known only once the detail has arrived.
                if (data == null) return;
                intent = new Intent(this,MallFoodListActivity.class);
                intent.putExtra("shop_id",data.getShop_id());
                // The tab bean travels on under the key "params = data", next to the shop id from
                // the detail.
                intent.putExtra("params = data",dataBean);
                startActivity(intent);
                break;
            case R.id.rl_kf://客服
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4000000000")));
                break;
            case R.id.share_taohua_details://分享
                if (data == null) return;
                BaseShareUtils baseShareUtils = new BaseShareUtils(this);
                // This listener is registered only inside onDetailSucceed, so share clicks
                // normally come after data is set.
                baseShareUtils.setShareParams("5", "", data.getExchangNum(), "1");
                // The share popup is anchored to the cart icon view.
                baseShareUtils.showSharePop(iv_isgwc_mfgoods_details);
                break;
        }
    }

    @Override
    public void onDetailSucceed(GoodDetailBean data) {
        this.data = data;
        // For tab status 3 the buy buttons are left as they are, so they are never enabled here.
        if (dataBean.getStatus() != 3){
            btn_ljgm_mfgoods_details.setEnabled(true);
            btn_jrgwc_mfgoods_details.setEnabled(true);
        }
        if (dataBean.getStatus() == 1){
            rl_dp.setVisibility(View.GONE);
        }
        // This guide row may be hidden again further down when is_type is 1, so the order of these
        // two checks matters.
        if (this.data.getIs_guige() == 1){
            ly_guide_taohua.setVisibility(View.VISIBLE);
        }
        tv_guide_taohua_details.setText(this.data.getClass_type());
        // The banner starts with the goods images. Each image is loaded as a square the width of
        // the screen and centre-cropped.
        banner_sp_mfgoods_details.setImages(data.getGoods_img()).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                int windowsWidth = getResources().getDisplayMetrics().widthPixels;
                Glide.with(context)
                        .load(path)
                        .override(windowsWidth,windowsWidth)
                        .centerCrop()
                        .into(imageView);
            }
        }).start();

        // The detail's own status string is separate from the tab bean's int status. "1" shows
        // tag, ziying and sales; "2" shows tag and sales; "3" shows only tag; any other value
        // hides all three.
        if (TextUtils.equals(this.data.getStatus(),"1")){
            tag.setVisibility(View.VISIBLE);
            ziying.setVisibility(View.VISIBLE);
            sales.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(this.data.getStatus(),"2")){
            tag.setVisibility(View.VISIBLE);
            ziying.setVisibility(View.GONE);
            sales.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(this.data.getStatus(),"3")){
            tag.setVisibility(View.VISIBLE);
            ziying.setVisibility(View.GONE);
            sales.setVisibility(View.GONE);
        }else {
            tag.setVisibility(View.GONE);
            ziying.setVisibility(View.GONE);
            sales.setVisibility(View.GONE);
        }

        sales.setText("已售"+this.data.getSales()+"件");

        tv_fh_mfgoods_details.setText(data.getInser_address());
        // When is_sqdl is above 0, the normal price turns black and the VIP price and zg_money
        // appear. Otherwise only the price shows, in red.
        if (data.getIs_sqdl() > 0){
            tv_money_mfgoods_details.setText(IntBigUtils.changTVsize("￥"+data.getPrice()));
            tv_money_mfgoods_details.setTextColor(Color.parseColor("#000000"));
            tv_vipmoney_mfgoods_details.setText(IntBigUtils.changTVsize("￥"+data.getVip_price()));
            tv_vipmoney_mfgoods_details.setVisibility(View.VISIBLE);
            zg_money.setVisibility(View.VISIBLE);
        }else {
            tv_money_mfgoods_details.setText(IntBigUtils.changTVsize("￥"+data.getPrice()));
            tv_money_mfgoods_details.setTextColor(Color.parseColor("#FC0202"));
            tv_vipmoney_mfgoods_details.setVisibility(View.GONE);
            zg_money.setVisibility(View.GONE);
        }

        // zg_money text is set even when the view was just hidden.
        zg_money.setText(data.getZg_money());
        tv_title_mfgoods_details.setText(data.getTitle());
        // The cart badge and icon appear only for a non-zero cart count, which is shown as plain
        // text.
        if (data.getCart_num() == 0){
            iv_isgwc_mfgoods_details.setVisibility(View.GONE);
            tv_gwcnum_mfgoods_details.setVisibility(View.GONE);
        }else {
            iv_isgwc_mfgoods_details.setVisibility(View.VISIBLE);
            tv_gwcnum_mfgoods_details.setVisibility(View.VISIBLE);
            tv_gwcnum_mfgoods_details.setText(data.getCart_num()+"");
        }

        // Direct-buy goods drop the cart button, cart entry and guide row. An Xg_num of 0 or below
        // disables the buy button again, overriding the enable done above for non-3 status.
        if(data.getIs_type()==1){
            btn_jrgwc_mfgoods_details.setVisibility(View.GONE);
            fl_gwc.setVisibility(View.GONE);
            ly_guide_taohua.setVisibility(View.GONE);
            if (data.getXg_num() <= 0) {//不可购买
                btn_ljgm_mfgoods_details.setEnabled(false);
            }
        }
        // The VIP upgrade row shows only when is_sqdl is 0 or below, the same case that hides the
        // VIP price.
        if (data.getIs_sqdl() >0){
            rl_vip_mfgoods_details.setVisibility(View.GONE);
        }else {
            rl_vip_mfgoods_details.setVisibility(View.VISIBLE);
        }
        rl_vip_mfgoods_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "1" opens the member upgrade screen; a missing pref or any other value
                // opens the agent application screen.
                String is_upgrade = SPUtils.getPrefString(THJXGoodsDetailsActivity.this, "is_jump_2_upgrade_member", "");
                if (is_upgrade.equals("1")){
                    startActivity(new Intent(THJXGoodsDetailsActivity.this, NewVipLiftLevelActivity.class));
                }else {
                    startActivity(new Intent(THJXGoodsDetailsActivity.this, ApplicationAgentActivity.class));
                }
            }
        });
        findViewById(R.id.share_taohua_details).setOnClickListener(this);

        // The detail images are appended to the adapter's list, and the adapter is then told to
        // redraw.
        list.addAll(data.getDetail_img());
        mfGoodsDetailsAdapter.notifyDataSetChanged();
    }
}
