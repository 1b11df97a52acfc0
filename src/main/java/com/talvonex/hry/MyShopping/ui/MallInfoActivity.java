/*
 * Shows a shop's name, address, phone and start time, and links to its two licence images.
 * initData posts the shop id from the launching intent with the time and token. onAccessComplete
 * parses the reply into mainBean and fills the views. onClick opens MallCertShowActivity with an
 * image path from mainBean only once that reply has arrived.
 */
package com.talvonex.hry.MyShopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.MyTaoHua.model.MallDetailInfo;
import com.talvonex.hry.MyTaoHua.ui.MallCertShowActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.base.json.GsonStrToClassUtils;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.OkhttpUtils;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MallInfoActivity extends AppCompatActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener {
    /**
     * Intent extra key that a caller sets to the shop id which initData sends.
     */
    public static final String ARG_SHOP_ID = "arg_shop_id";
    private ImageView iv_back;
    private MQuery mq;
    private TextView tv_title, shop_name, shop_address, shop_tel, start_time;
    private LinearLayout shop_pic_ly, shipin_pic_ly;
    /**
     * Null until a reply parses; the licence clicks test it, so taps before the reply do nothing.
     */
    private MallDetailInfo mainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_info);
        initView();
        initData();

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_address = (TextView) findViewById(R.id.shop_address);
        shop_tel = (TextView) findViewById(R.id.shop_tel);
        shop_pic_ly = (LinearLayout) findViewById(R.id.shop_pic_ly);
        shipin_pic_ly = (LinearLayout) findViewById(R.id.shipin_pic_ly);
        start_time = (TextView) findViewById(R.id.statr_time);
        iv_back.setOnClickListener(this);
        shop_pic_ly.setOnClickListener(this);
        shipin_pic_ly.setOnClickListener(this);
    }

    private void initData() {

        String shopId = getIntent().getStringExtra(ARG_SHOP_ID);
        mq = new MQuery(this);
        Map<String, String> params = new HashMap<>();
        params.put("time", SystemTime.getTime());
        params.put("token", Token.getToken(this));
        params.put("shop_id", shopId);
        // The flag is set, but onAccessComplete ignores it and parses every reply as shop info.
        mq.okRequest().setParams2(params).setFlag("get_data_for_register").showDialog(true)
                .byPost(Urls.GET_SHOP_INFO, this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.shop_pic_ly:
                if (mainBean == null)
                    break;
                Intent showCertshopIntent = new Intent(this, MallCertShowActivity.class);
                // Passes the shop picture path from the reply plus a title for the viewer.
                showCertshopIntent.putExtra("img_path", mainBean.getData().getShop_pic());
                showCertshopIntent.putExtra("titleName", "工商证照");
                startActivity(showCertshopIntent);
                break;
            case R.id.shipin_pic_ly:
                if (mainBean == null)
                    break;

                Intent showCertshipinIntent = new Intent(this, MallCertShowActivity.class);
                // Same viewer, but with the second licence image path and its own title.
                showCertshipinIntent.putExtra("img_path", mainBean.getData().getShipin_pic());
                showCertshipinIntent.putExtra("titleName", "行业证照");
                startActivity(showCertshipinIntent);
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String result, IOException err, String flag) {
        // Parses without checking success or err; when parsing yields null, the views keep their
        // layout values.
        mainBean = GsonStrToClassUtils.getInstance().GsonStrToClassUtils(result, MallDetailInfo.class);
        if (mainBean == null)
            return;
        shop_name.setText(mainBean.getData().getShop_name());
        shop_address.setText(mainBean.getData().getShop_address());
        shop_tel.setText(mainBean.getData().getShop_tel());
        // Status 1 shows the second licence row; any other value hides it, which also removes its
        // click target.
        if (mainBean.getData().getShipin_pic_status() == 1) {
            shipin_pic_ly.setVisibility(View.VISIBLE);
        } else {
            shipin_pic_ly.setVisibility(View.GONE);
        }
        start_time.setText(mainBean.getData().getStart_time());
    }
}
