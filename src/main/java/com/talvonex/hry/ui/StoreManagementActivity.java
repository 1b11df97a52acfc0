/*
 * Shows the store management screen by inflating its layout; no views are wired and no data is
 * loaded here.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.R;

public class StoreManagementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_management);
    }
}
