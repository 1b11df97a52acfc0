/*
 * Collects one amount as free text and returns it to the caller. Saving puts the text into the
 * launching intent as "yf", unchecked and possibly empty, then sets result code 3 and closes. The
 * back button closes without setting a result, so the caller then receives only the default cancel
 * code.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;
import com.talvonex.hry.utils.StatusBarUtils;

public class AddCommodityYFActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv_title;
    private RelativeLayout rl_toolbar_store_commodity;
    private EditText et_yfje_add_commodity_yf;
    private Button btn_bc_add_commodity_yf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity_yf);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_toolbar_store_commodity = (RelativeLayout) findViewById(R.id.rl_toolbar_store_commodity);
        et_yfje_add_commodity_yf = (EditText) findViewById(R.id.et_yfje_add_commodity_yf);
        btn_bc_add_commodity_yf = (Button) findViewById(R.id.btn_bc_add_commodity_yf);
        btn_bc_add_commodity_yf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_bc_add_commodity_yf:
                // Reusing the launching intent keeps any extras it was started with alongside
                // "yf".
                Intent intent = getIntent();
                intent.putExtra("yf", et_yfje_add_commodity_yf.getText().toString());
                setResult(3, intent);
                finish();
                break;

        }
    }

}
