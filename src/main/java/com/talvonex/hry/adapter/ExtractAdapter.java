/*
 * Shows a list of members in a RecyclerView, with one row per entry holding an avatar, a nickname,
 * an optional marker icon and a member-type label. Rows are created from one layout and filled in
 * onBindViewHolder from the entry at the bound position.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.ExtractBean;

import java.util.ArrayList;

public class ExtractAdapter extends RecyclerView.Adapter<ExtractAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ExtractBean.DataBean.DatatwoBean> list;

    public ExtractAdapter(Context context, ArrayList<ExtractBean.DataBean.DatatwoBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ExtractAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.item_extract,null);
        ViewHolder vh =new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ExtractAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getHead_img()).into(holder.iv_item_extract);
        holder.tv_name_extract.setText(list.get(position).getNickname());
        // Only the exact string "1" shows the marker drawable; any other value clears the image,
        // so a recycled row loses an earlier marker. The getter must not return null, since equals
        // is called on its result.
        if(list.get(position).getGwzt().equals("1")){
            holder.iv_hong_extract.setImageResource(R.drawable.hong);
        }else {
            holder.iv_hong_extract.setImageDrawable(null);
        }
        // "0" picks the ordinary-member label and any other value picks the VIP label. The same
        // non-null requirement applies here.
        if(list.get(position).getIs_sqdl().equals("0")){
            holder.tv_leixing_extract.setText("普通会员");
        }else {
            holder.tv_leixing_extract.setText("VIP会员");
        }
    }

    @Override
    public int getItemCount() {
        // Size comes from the list given at construction; the list must not be null.
        return list.size();
    }

    /**
     * Holds the four row views, which are looked up once per created holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_item_extract;
        private final TextView tv_name_extract;
        private final TextView tv_leixing_extract;
        private final ImageView iv_hong_extract;

        public ViewHolder(View view) {
            super(view);
            iv_item_extract=view.findViewById(R.id.iv_item_extract);
            iv_hong_extract=view.findViewById(R.id.iv_hong_extract);
            tv_name_extract=view.findViewById(R.id.tv_name_extract);
            tv_leixing_extract=view.findViewById(R.id.tv_leixing_extract);
        }
    }
}
