/*
 * Shows the activity_wx_tx layout and nothing more; the screen has no logic of its own.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;

public class WxTXActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_tx);
    }
}
