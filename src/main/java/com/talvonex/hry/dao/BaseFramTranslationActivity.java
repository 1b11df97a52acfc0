package com.talvonex.hry.dao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.network.MQuery;

/**
 * Activity base that sets up the shared fields and then hands the screen to createActivity. The
 * subclass decides itself when initView and initData run.
 */
public abstract class BaseFramTranslationActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected Context mContext;
    /**
     * One MQuery on this activity, under both names the screens use.
     */
    protected MQuery mq;
    protected MQuery mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before createActivity runs, so subclasses can use them there.
        mActivity = this;
        mContext = this;
        // Both names point at one MQuery. Reassigning one name leaves the other on the old
        // instance.
        mq = mQuery = new MQuery(this);
        // This is the last step here: initView and initData run only where a subclass calls them.
        createActivity(savedInstanceState);
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
