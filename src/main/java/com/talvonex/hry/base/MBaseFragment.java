package com.talvonex.hry.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * MVP fragment base: creates the presenter in onCreate, before the view is made, and detaches it
 * in onDestroy.
 */
public abstract class MBaseFragment<P extends BasePresenter<?, ?>> extends Fragment {

    protected P mPresenter;

    public abstract void initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the presenter exists when the view is built. It must assign
        // mPresenter.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
