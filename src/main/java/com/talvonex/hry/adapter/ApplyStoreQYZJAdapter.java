/*
 * Rows of business-licence kinds for a popup. The base adapter draws each name and calls
 * onRowClick on a tap, which hands only the item's name, without an id, to the listener set
 * through setOnClickListener.
 */
package com.talvonex.hry.adapter;

import android.content.Context;

import com.talvonex.hry.enty.ApplyStoreQYZJBean;

import java.util.ArrayList;

/**
 * The kinds of business licence in step 2's popup.
 */
public class ApplyStoreQYZJAdapter extends ApplyStoreRowAdapter<ApplyStoreQYZJBean.DataBean> {
    private OnClickListener onClickListener;

    public ApplyStoreQYZJAdapter(ArrayList<ApplyStoreQYZJBean.DataBean> list, Context context) {
        super(list, context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    String getName(ApplyStoreQYZJBean.DataBean item) {
        return item.getName();
    }

    @Override
    void onRowClick(ApplyStoreQYZJBean.DataBean item) {
        // The listener is called without a null check and gets the name alone.
        onClickListener.OnItemClick(item.getName());
    }

    public interface OnClickListener {
        void OnItemClick(String name);
    }
}
