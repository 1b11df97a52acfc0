/*
 * Rows of second-level shop categories for a popup. ApplyStoreRowAdapter draws each row from
 * getName and calls onRowClick on a tap, which hands the item's id and name to the listener given
 * through setOnClickListener.
 */
package com.talvonex.hry.adapter;

import android.content.Context;

import com.talvonex.hry.enty.ApplyStoreJBXXLM2Bean;

import java.util.ArrayList;

/**
 * The second level of the shop categories in step 1's popup.
 */
public class ApplyStoreJBXXLM2Adapter extends ApplyStoreRowAdapter<ApplyStoreJBXXLM2Bean.DataBean.ShopclassbigBean> {
    private OnClickListener onClickListener;

    public ApplyStoreJBXXLM2Adapter(ArrayList<ApplyStoreJBXXLM2Bean.DataBean.ShopclassbigBean> list, Context context) {
        super(list, context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    String getName(ApplyStoreJBXXLM2Bean.DataBean.ShopclassbigBean item) {
        return item.getName();
    }

    @Override
    void onRowClick(ApplyStoreJBXXLM2Bean.DataBean.ShopclassbigBean item) {
        // The listener is called without a null check, so it has to be set before any row can be
        // tapped.
        onClickListener.OnItemClick(item.getId(), item.getName());
    }

    public interface OnClickListener {
        void OnItemClick(String id, String name);
    }
}
