/*
 * Collects a new goods listing by opening three editor screens for a result and writing what each
 * sends back into text views. initView binds the back button and the three rows as click targets.
 * onClick starts each editor with request codes 2, 3 and 4. onActivityResult branches on the
 * result code the editor sets, not on the request code, and copies the editor's extras into the
 * matching text views.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;
import com.talvonex.hry.utils.StatusBarUtils;

/**
 * 发布商品：打开详情图文、运费、规格三个编辑页，并显示各自返回的内容
 */
public class AddCommodityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound once in initView; onActivityResult writes into the TextViews, so initView has to run
     * before any result comes back.
     */
    private ImageView back;
    private LinearLayout ll_xqtw_add_commodity;
    private LinearLayout ll_yf_add_commodity;
    private LinearLayout ll_gg_add_commodity;
    private TextView tv_xqtw_add_commodity;
    private TextView tv_img_add_commodity;
    private TextView tv_yf_add_commodity;
    private TextView tv_gg_add_commodity;
    private TextView tv_ggmx_add_commodity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        ll_xqtw_add_commodity = (LinearLayout) findViewById(R.id.ll_xqtw_add_commodity);
        ll_xqtw_add_commodity.setOnClickListener(this);
        ll_yf_add_commodity = (LinearLayout) findViewById(R.id.ll_yf_add_commodity);
        ll_yf_add_commodity.setOnClickListener(this);
        ll_gg_add_commodity = (LinearLayout) findViewById(R.id.ll_gg_add_commodity);
        ll_gg_add_commodity.setOnClickListener(this);
        tv_xqtw_add_commodity = (TextView) findViewById(R.id.tv_xqtw_add_commodity);
        tv_img_add_commodity = (TextView) findViewById(R.id.tv_img_add_commodity);
        tv_yf_add_commodity = (TextView) findViewById(R.id.tv_yf_add_commodity);
        tv_gg_add_commodity = (TextView) findViewById(R.id.tv_gg_add_commodity);
        tv_ggmx_add_commodity = (TextView) findViewById(R.id.tv_ggmx_add_commodity);
    }

    @Override
    public void onClick(View v) {
        // Taps on views without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_xqtw_add_commodity:
                // The request codes are never read back, because onActivityResult compares
                // resultCode only, so each editor has to finish with result code 2, 3 or 4 to be
                // shown.
                startActivityForResult(new Intent(this, AddCommodityXQTWActivity.class), 2);
                break;
            case R.id.ll_yf_add_commodity:
                startActivityForResult(new Intent(this, AddCommodityYFActivity.class), 3);
                break;
            case R.id.ll_gg_add_commodity:
                startActivityForResult(new Intent(this, AddSpecificationActivity.class), 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //各编辑页以结果码区分
        if (resultCode == 2) {
            // Both extras are shown as plain text: name "A" and img "p.jpg" give A and p.jpg.
            tv_xqtw_add_commodity.setText(data.getStringExtra("name"));
            tv_img_add_commodity.setText(data.getStringExtra("img"));
        } else if (resultCode == 3) {
            // Appends 元 to the yf extra: "12" shows 12元.
            tv_yf_add_commodity.setText(data.getStringExtra("yf") + "元");
        } else if (resultCode == 4) {
            // The row only flags that a spec is set; the detail view below gets each value on its
            // own labelled line, so hyj "9.9" and yj "12" begin with 会员价：9.9 and then 原价：12.
            tv_gg_add_commodity.setText("已设置");
            tv_ggmx_add_commodity.setText("会员价：" + data.getStringExtra("hyj")
                    + "\n原价：" + data.getStringExtra("yj")
                    + "\n比例：" + data.getStringExtra("yjbl")
                    + "\n库存：" + data.getStringExtra("kc")
                    + "\n重量：" + data.getStringExtra("zl")
                    + "\n成本价：" + data.getStringExtra("cbj")
                    + "\n图片：" + data.getStringExtra("img"));
        }
    }
}
