/*
 * Lists city entries in item_text rows, showing getCity() in tv_qu. A tap hands the bound position
 * and CityBean.DataBean to the listener set through setOnClickListener. Unlike the other two place
 * adapters, the constructor takes the list first and the context second.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.CityBean;

import java.util.ArrayList;

public class RvShiAdapter  extends RecyclerView.Adapter<RvShiAdapter.ViewHolder>{
    public RvShiAdapter(ArrayList<CityBean.DataBean> shilist,Context context) {
        this.shilist=shilist;
        this.context=context;
    }
    private ArrayList<CityBean.DataBean> shilist;
    private Context context;
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the row's layout params are not taken from the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_text, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        holder.qu.setText(shilist.get(position).getCity());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. setOnClickListener must have been
                // called before the user taps a row.
                onClickListener.onItemClick(position,shilist.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return shilist.size();
    }

public class ViewHolder extends RecyclerView.ViewHolder {

    private final TextView qu;

    public ViewHolder( View itemView) {
        super(itemView);
        qu = (TextView) itemView.findViewById(R.id.tv_qu);
    }
}

    /**
     * Exposed both as a public field and through the setter.
     */
    public OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onItemClick(int position, CityBean.DataBean dataBean);
    }

}
