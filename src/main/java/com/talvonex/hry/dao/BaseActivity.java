package com.talvonex.hry.dao;

import android.os.Bundle;

/**
 * Activity base whose onCreate runs createActivity, then initView, then initData.
 */
public abstract class BaseActivity extends BaseFramTranslationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run createActivity, so initView and initData come after it.
        initView();
        initData();
    }
}
