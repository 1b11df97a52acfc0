package com.talvonex.hry.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base with the initView and initData hooks; the subclass's onCreate calls them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This class never calls these. Each subclass's onCreate must call both.
     */
    public abstract void initView();

    public abstract void initData();
}
