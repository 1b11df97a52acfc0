/*
 * A plain RecyclerView adapter that shows, for each entry in the caller's list, a name, a phone
 * number and a commission with a currency sign in front. The holder looks up its three text views
 * once when it is created, so binding only sets text.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.MyGeneralizeBean;

import java.util.ArrayList;

public class MyGeneralizeAdapter extends RecyclerView.Adapter<MyGeneralizeAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list appear after the usual notify
     * calls; getItemCount follows its current size.
     */
    private ArrayList<MyGeneralizeBean.DataBeanX.AllBean> list;

    public MyGeneralizeAdapter(Context context, ArrayList<MyGeneralizeBean.DataBeanX.AllBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout parameters on the item's XML root are not
        // applied, so the layout manager supplies its defaults.
        View inflate = View.inflate(context, R.layout.item_mygeneralize, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name_mygeneralize.setText(list.get(position).getUname());
        holder.tv_phone_mygeneralize.setText(list.get(position).getTel());
        holder.tv_money_mygeneralize.setText("￥"+list.get(position).getCommission());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name_mygeneralize;
        private final TextView tv_phone_mygeneralize;
        private final TextView tv_money_mygeneralize;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_mygeneralize = itemView.findViewById(R.id.tv_name_mygeneralize);
            tv_phone_mygeneralize = itemView.findViewById(R.id.tv_phone_mygeneralize);
            tv_money_mygeneralize = itemView.findViewById(R.id.tv_money_mygeneralize);
        }
    }
}
