/*
 * Shows a list of image URLs in a RecyclerView, optionally preceded by one header view supplied by
 * the caller. When a header is set, it occupies adapter position 0 and every item position is
 * shifted by one. getItemCount adds one, getItemViewType reports the header type at position 0,
 * and onBindViewHolder reads list.get(position - 1). Each image row shows a placeholder drawable
 * while its URL loads.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;

import java.util.ArrayList;

public class MFGoodsDetails2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> list;
    private Context mContext;

    public MFGoodsDetails2Adapter(ArrayList<String> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws all rows; a null list is allowed and counts as
     * empty.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //item类型
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * 头部View
     */
    private View mHeaderView;

    /**
     * Only stores the view. notifyItemInserted(0) tells the RecyclerView that a row appeared at
     * the top, which shifts the existing rows down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is reset from the parent, so Glide loads with the context of the list that
        // the rows belong to.
        mContext = parent.getContext();
        if (viewType == TYPE_ITEM) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mfgoods_details, parent, false));
        } else {
            return new HeaderVH(mHeaderView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder fails this check and is left unbound.
        if(holder instanceof ViewHolder){
            if (mHeaderView == null) {
                String url = list.get(position);
                Glide.with(mContext).load(url).placeholder(R.drawable.zwt).into(((ViewHolder) holder).iv_item_mfgoods_details);
            } else {
                // With a header and 3 URLs, positions 1 to 3 map to list indexes 0 to 2.
                String url = list.get(position - 1);
                Glide.with(mContext).load(url).placeholder(R.drawable.zwt).into(((ViewHolder) holder).iv_item_mfgoods_details);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mHeaderView != null) {
            // With a header, a null list still yields 1, so the header alone is shown.
            return list != null ? list.size() + 1 : 1;
        } else {
            return list == null ? 0 : list.size();
        }
    }

    //getItemViewType 方法通过判断返回的类型来确认被调用 onCreateViewHolder 的类型(头部or普通视图),
    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is an item.
        if (mHeaderView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            // 第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Wraps the caller's header view, which needs no binding.
     */
    public class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_mfgoods_details;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_item_mfgoods_details = itemView.findViewById(R.id.iv_item_mfgoods_details);
        }
    }
}
