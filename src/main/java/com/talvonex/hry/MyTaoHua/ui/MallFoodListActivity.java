/*
 * Lists one shop's goods in a two-column grid under a header that holds the shop name and a
 * banner. The Intent brings a THJXTabBean under ARG_DATA and the shop id under ARG_SHOP_ID.
 * initData titles the screen from the bean, builds the adapter with the bean's status, and has
 * MallFoodListPresenter request the goods list and the banner for that shop. The presenter's
 * callbacks then fill mainData, the header name, the grid and the banner, and the share and
 * shop-name taps wait on mainData.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyShopping.ui.MallInfoActivity;
import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.MyTaoHua.model.MallBannerBean;
import com.talvonex.hry.MyTaoHua.model.THJXTabBean;
import com.talvonex.hry.MyTaoHua.ui.adapter.MallFoodAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.base.MBaseActivity;
import com.talvonex.hry.share.BaseShareUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

public class MallFoodListActivity extends MBaseActivity<MallFoodListPresenter> implements MallFoodListView{
    public static final String ARG_SHOP_ID = "shop_id";
    /**
     * Key for the THJXTabBean extra; NearShopFragment passes its tab bean under this constant.
     */
    public static final String ARG_DATA = "params = data";
    private MallFoodAdapter mAdapter;
    private RecyclerView foodsList;
    private TextView titleName;
    private View headerView;
    private TextView shop_name;
    private Banner banner;
    private THJXTabBean bean;
    /**
     * Null until onRequestListSucceed stores the first response; the share and shop-name taps
     * return early while it is null.
     */
    private JingxuanListModel mainData;
    private ImageView shareImg,car;

    @Override
    public void initPresenter() {
        mPresenter = new MallFoodListPresenter();
        mPresenter.attachView(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_food_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The header is inflated on its own with no parent and handed to the adapter in initData,
        // so shop_name and banner are found through headerView, not the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_mall_layout,null,false);
        shop_name = headerView.findViewById(R.id.shop_name);
        banner = headerView.findViewById(R.id.banner);

        titleName = findViewById(R.id.titleName);
        car = findViewById(R.id.car);
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MallFoodListActivity.this, TaoHuaShopCarActivity.class));
            }
        });
        shareImg = findViewById(R.id.shareImg);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainData == null) return;
                BaseShareUtils shareUtils = new BaseShareUtils(MallFoodListActivity.this);
                shareUtils.setShareParams("4",mainData.getShop_id(),"","");
                shareUtils.showSharePop(shareImg);
            }
        });
        foodsList = findViewById(R.id.foodsList);
        shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainData == null) return;
                Intent intent = new Intent(MallFoodListActivity.this,MallInfoActivity.class);
                // The shop id goes under the literal key arg_shop_id, not under ARG_SHOP_ID.
                intent.putExtra("arg_shop_id",mainData.getShop_id());
                startActivity(intent);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this,2);
        foodsList.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // Precondition: ARG_DATA must be present, since a missing extra yields null and the next
        // line would throw.
        bean = (THJXTabBean) getIntent().getSerializableExtra(ARG_DATA);
        titleName.setText(bean.getName());

        mAdapter = new MallFoodAdapter(bean.getStatus());
        foodsList.setAdapter(mAdapter);
        String shopId = getIntent().getStringExtra(ARG_SHOP_ID);
        // The list request always sends status 2, whatever status the bean carries.
        mPresenter.requestDataList(2,shopId);
        mPresenter.requestBanner(shopId);

        // Presenter results are delivered on the main thread, so they arrive after this method
        // returns, when the header is already attached.
        mAdapter.setHeaderView(headerView);
    }

    @Override
    public void onRequestListSucceed(JingxuanListModel mainData) {
        this.mainData = mainData;
        // A shop named Foo shows as Foo>.
        shop_name.setText(mainData.getShop_name()+">");
        mAdapter.setList(mainData.getShop_goods_arr());
    }

    @Override
    public void onBannerSucceed(MallBannerBean bannerBean) {
        // With no top_img list the banner is never started and stays empty.
        if (bannerBean.getTop_img() == null) return;
        banner.setImages(bannerBean.getTop_img()).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        }).start();
    }
}
