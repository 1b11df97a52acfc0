/*
 * Shows a single image under a title. The starting Intent carries the string Glide loads under
 * ARG_IMG_PATH and the title text under ARG_TITLE_NAME; onCreate inflates the layout, binds the
 * views, then copies both extras into them.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;

public class MallCertShowActivity extends AppCompatActivity {
    public static final String ARG_IMG_PATH = "img_path";
    public static final String ARG_TITLE_NAME = "titleName";
    private TextView tv_title;
    private ImageView certView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_cert_show);
        // initView must come first: initData writes into tv_title and certView, which stay null
        // until initView finds them.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        certView = (ImageView) findViewById(R.id.certView);
    }

    private void initData() {
        String imgPath = getIntent().getStringExtra(ARG_IMG_PATH);
        String titleName = getIntent().getStringExtra(ARG_TITLE_NAME);

        tv_title.setText(titleName);
        Glide.with(this).load(imgPath).into(certView);
    }
}
