/*
 * Lays out a goods grid with an optional header. headerCount is 0 or 1, so every position past the
 * header maps to list index position minus headerCount. Attached to a GridLayoutManager, the
 * adapter installs a span lookup that gives the header the full row width. Each card loads its
 * picture with Glide and shows its title and price. A click opens the detail screen with the goods
 * id and a tab bean built from the shop name and this adapter's status.
 */
package com.talvonex.hry.MyTaoHua.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.MyTaoHua.model.THJXTabBean;
import com.talvonex.hry.MyTaoHua.ui.THJXGoodsDetailsActivity;
import com.talvonex.hry.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods cards (picture, title, price) under an optional header that spans the grid; a card opens
 * the goods' detail with the list's status.
 */
public class MallFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private final int status;
    private View mHeaderView;
    /**
     * Never null, because setList swaps a null argument for an empty list, so getItemCount can
     * always call size.
     */
    private List<JingxuanListModel.ShopGoodsArrBean> list = new ArrayList<>();

    public MallFoodAdapter(int status) {
        this.status = status;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Adding or removing the header shifts every position by one, so the whole set is redrawn.
        notifyDataSetChanged();
    }

    public void setList(List<JingxuanListModel.ShopGoodsArrBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header and 3 goods, position 0 is the header and positions 1 to 3 are
        // goods 0 to 2; with no header, every position is a goods.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public int getItemCount() {
        return list.size() + headerCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The lookup is installed only if the layout manager is set before setAdapter, as
        // JingxuanFragment does; otherwise the header takes a single cell.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a 2-column grid, the header spans 2 cells and each card spans 1.
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the single header view that was given rather than an inflated
        // one.
        View view = viewType == TYPE_HEADER ? mHeaderView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_food, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount()) {
            return;
        }
        JingxuanListModel.ShopGoodsArrBean item = list.get(position - headerCount());
        View view = holder.itemView;
        Glide.with(view.getContext()).load(item.getImg()).into((ImageView) view.findViewById(R.id.iv_img_mall_food));
        ((TextView) view.findViewById(R.id.tv_title_mall_food)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_price_mall_food)).setText("￥" + item.getPrice());
        view.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), THJXGoodsDetailsActivity.class);
            intent.putExtra(THJXGoodsDetailsActivity.ARG_GOODS_DATA, new THJXTabBean(item.getShop_name(), status));
            intent.putExtra(THJXGoodsDetailsActivity.ARG_GOODS_ID, item.getGoods_id());
            v.getContext().startActivity(intent);
        });
    }
}
