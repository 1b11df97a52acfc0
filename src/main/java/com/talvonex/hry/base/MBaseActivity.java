package com.talvonex.hry.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * MVP activity base: creates the presenter in onCreate and detaches it in onDestroy. The
 * subclass's onCreate sets the layout and calls initView and initData.
 */
public abstract class MBaseActivity<P extends BasePresenter<?, ?>> extends AppCompatActivity {

    protected P mPresenter;

    public abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter must assign mPresenter, or onDestroy throws.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, so no reply reaches the view after this.
        mPresenter.detachView();
        super.onDestroy();
    }
}
