/*
 * Binds each nearby shop row in BaseQuickAdapter's convert: the logo through Glide, then the name,
 * address and distance as given, with no reformatting. Clicks go out through the listener passed
 * at construction, the row to onItemViewClicked and the share icon to onShareClicked, each with
 * that row's bean.
 */
package com.talvonex.hry.MyTaoHua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.R;

/**
 * Nearby shops: logo, name, address and distance; a row opens the shop, its share icon shares it.
 */
public class NearShopAdapter extends BaseQuickAdapter<JingxuanListModel.ShopGoodsArrBean, BaseViewHolder> {
    private final onItemOptionListener listener;

    public NearShopAdapter(onItemOptionListener listener) {
        // Passing null as the data starts the adapter with no rows.
        super(R.layout.item_near_shop, null);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, JingxuanListModel.ShopGoodsArrBean item) {
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_logo_near_shop));
        ((TextView) helper.getView(R.id.tv_name_near_shop)).setText(item.getShop_name());
        ((TextView) helper.getView(R.id.tv_address_near_shop)).setText(item.getAddress());
        ((TextView) helper.getView(R.id.tv_distance_near_shop)).setText(item.getDistance());
        // Both listeners are set again on every bind, so a recycled row reports the bean it now
        // shows.
        helper.itemView.setOnClickListener(v -> listener.onItemViewClicked(item));
        helper.getView(R.id.iv_share_near_shop).setOnClickListener(v -> listener.onShareClicked(item));
    }

    public interface onItemOptionListener {
        void onItemViewClicked(JingxuanListModel.ShopGoodsArrBean bean);

        void onShareClicked(JingxuanListModel.ShopGoodsArrBean bean);
    }
}
