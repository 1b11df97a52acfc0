package com.talvonex.hry.adapter;

import android.content.Context;

import com.talvonex.hry.enty.ApplyStoreSFZJBean;

import java.util.ArrayList;

/**
 * The kinds of identity document in step 3's popup.
 */
public class ApplyStoreSFZJAdapter extends ApplyStoreRowAdapter<ApplyStoreSFZJBean.DataBean> {
    private OnClickListener onClickListener;

    public ApplyStoreSFZJAdapter(ArrayList<ApplyStoreSFZJBean.DataBean> list, Context context) {
        super(list, context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    String getName(ApplyStoreSFZJBean.DataBean item) {
        return item.getName();
    }

    @Override
    void onRowClick(ApplyStoreSFZJBean.DataBean item) {
        onClickListener.OnItemClick(item.getName());
    }

    public interface OnClickListener {
        void OnItemClick(String data);
    }
}
