/*
 * Works like the district list but for provinces: each row of item_text shows getProvince() in
 * tv_qu. A tap calls the listener set through setOnClickListener with the row's position and its
 * ProvinceBean.DataBean. The row count follows the size of the list passed to the constructor, so
 * later changes to that list show only after the caller notifies the adapter.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.ProvinceBean;

import java.util.ArrayList;

/**
 * Lists province entries.
 */
public class RvShengAdapter  extends RecyclerView.Adapter<RvShengAdapter.ViewHolder>{
    private Context context;
    private ArrayList<ProvinceBean.DataBean> shenglist;
    public RvShengAdapter(Context context, ArrayList<ProvinceBean.DataBean> shenglist) {
        this.context=context;
        this.shenglist=shenglist;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Rows are inflated without a parent view, so the RecyclerView's layout params are not
        // applied.
        View view = View.inflate(context, R.layout.item_text, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.qu.setText(shenglist.get(position).getProvince());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and entry come from the bind that made this listener. The callback
                // field is used without a check, so it has to be set before any row can be tapped.
                onClickListener.onItemClick(position,shenglist.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return shenglist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView qu;
        public ViewHolder(View itemView) {
            super(itemView);
            // tv_qu is the same view id used by the district and city rows of item_text.
            qu = (TextView) itemView.findViewById(R.id.tv_qu);
        }
    }
    public RvShengAdapter.OnClickListener onClickListener;

    public void setOnClickListener(RvShengAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onItemClick(int position, ProvinceBean.DataBean dataBean);
    }
}
