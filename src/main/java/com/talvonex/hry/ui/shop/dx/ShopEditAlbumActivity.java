package com.talvonex.hry.ui.shop.dx;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;

/**
 * 店铺相册：属于本代码之外的部分，这里只有标题栏、返回和收到的参数
 */
public class ShopEditAlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_album);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append("：").append(extras.get(key)).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_extras_shop_edit_album)).setText(text);
    }

    //相册图片数量变化时由选择图片适配器调用
    public void checkPictureCount() {
    }
}
