/*
 * Shows a list of district entries as rows of the item_text layout, putting each entry's region
 * text into the tv_qu view. A tap on a row calls the listener given to setOnClickListener with the
 * row's position and its entry. getItemCount reads the size of the list the adapter was built
 * with.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.DistrictBean;

import java.util.ArrayList;

public class RvQuAdapter extends RecyclerView.Adapter<RvQuAdapter.ViewHolder> {
    private Context context;
    private ArrayList<DistrictBean.DataBean> qulist;
    public RvQuAdapter(Context context, ArrayList<DistrictBean.DataBean> qulist) {
        this.context=context;
        this.qulist=qulist;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row does not take its layout params from the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_text, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        holder.qu.setText(qulist.get(position).getRegion());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. A listener must be set before
                // the first tap, because the field is called directly.
                onClickListener.onItemClick(position,qulist.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return qulist.size();
    }

public class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView qu;

    public ViewHolder( View itemView) {
        super(itemView);
        qu = (TextView) itemView.findViewById(R.id.tv_qu);
    }
}
    /**
     * The public field and the setter hold the same single listener.
     */
    public OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onItemClick(int position, DistrictBean.DataBean dataBean);
    }
}
