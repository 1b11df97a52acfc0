/*
 * Rows of first-level shop categories for a popup. ApplyStoreRowAdapter draws each row from
 * getName and calls onRowClick on a tap, which hands the item's id and name to the listener given
 * through setOnClickListener.
 */
package com.talvonex.hry.adapter;

import android.content.Context;

import com.talvonex.hry.enty.ApplyStoreJBXXLMBean;

import java.util.ArrayList;

/**
 * The first level of the shop categories in step 1's popup.
 */
public class ApplyStoreJBXXLMAdapter extends ApplyStoreRowAdapter<ApplyStoreJBXXLMBean.DataBean.ShopclassBean> {
    private OnClickListener onClickListener;

    public ApplyStoreJBXXLMAdapter(ArrayList<ApplyStoreJBXXLMBean.DataBean.ShopclassBean> list, Context context) {
        super(list, context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    String getName(ApplyStoreJBXXLMBean.DataBean.ShopclassBean item) {
        return item.getName();
    }

    @Override
    void onRowClick(ApplyStoreJBXXLMBean.DataBean.ShopclassBean item) {
        // The listener is called without a null check, so it has to be set before any row can be
        // tapped.
        onClickListener.OnItemClick(item.getId(), item.getName());
    }

    public interface OnClickListener {
        void OnItemClick(String id, String name);
    }
}
