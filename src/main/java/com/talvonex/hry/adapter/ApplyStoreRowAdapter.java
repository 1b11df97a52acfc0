/*
 * Base for the popup lists. It inflates one text row per item, fills it from the subclass's
 * getName, and sends taps to the subclass's onRowClick. Subclasses supply only those two methods.
 * The list is kept by reference, so changes the caller makes to it show after the caller notifies
 * the adapter.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;

import java.util.List;

/**
 * What the shop application's popup lists share: one text row per item, a tap on a row hands its
 * item to onRowClick.
 */
public abstract class ApplyStoreRowAdapter<T> extends RecyclerView.Adapter<ApplyStoreRowAdapter.ViewHolder> {
    private List<T> list;
    private Context context;

    ApplyStoreRowAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Gives the text shown in the item's row.
     */
    abstract String getName(T item);

    abstract void onRowClick(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView add the row itself, while parent still
        // supplies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopapply_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(getName(list.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the tap happens, not when the row was
                // bound, so a row that moved since binding still reports its current item.
                onRowClick(list.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_shopapply);
        }
    }
}
