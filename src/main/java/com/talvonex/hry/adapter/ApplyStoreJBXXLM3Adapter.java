/*
 * Rows of third-level shop categories for a popup. ApplyStoreRowAdapter draws each row from
 * getName and calls onRowClick on a tap, which hands the item's id and name to the listener given
 * through setOnClickListener.
 */
package com.talvonex.hry.adapter;

import android.content.Context;

import com.talvonex.hry.enty.ApplyStoreJBXXLM3Bean;

import java.util.ArrayList;

/**
 * The third level of the shop categories in step 1's popup.
 */
public class ApplyStoreJBXXLM3Adapter extends ApplyStoreRowAdapter<ApplyStoreJBXXLM3Bean.DataBean.ShopclassSmallBean> {
    private OnClickListener onClickListener;

    public ApplyStoreJBXXLM3Adapter(ArrayList<ApplyStoreJBXXLM3Bean.DataBean.ShopclassSmallBean> list, Context context) {
        super(list, context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    String getName(ApplyStoreJBXXLM3Bean.DataBean.ShopclassSmallBean item) {
        return item.getName();
    }

    @Override
    void onRowClick(ApplyStoreJBXXLM3Bean.DataBean.ShopclassSmallBean item) {
        // The listener is called without a null check, so setOnClickListener has to run before the
        // first tap.
        onClickListener.OnItemClick(item.getId(), item.getName());
    }

    public interface OnClickListener {
        void OnItemClick(String id, String name);
    }
}
