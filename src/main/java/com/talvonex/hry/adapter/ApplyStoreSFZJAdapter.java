package com.talvonex.hry.adapter;

import android.content.Context;

import com.talvonex.hry.enty.ApplyStoreSFZJBean;

import java.util.ArrayList;

/**
 * The kinds of identity document in step 3's popup: the same rows as step 2's licence kinds.
 */
public class ApplyStoreSFZJAdapter extends ApplyStoreQYZJAdapter {

    /**
     * Taps report only the name, through the inherited OnClickListener.
     */
    public ApplyStoreSFZJAdapter(ArrayList<ApplyStoreSFZJBean.DataBean> list, Context context) {
        super(list, context);
    }
}
