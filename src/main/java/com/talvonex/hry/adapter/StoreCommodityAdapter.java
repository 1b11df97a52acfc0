/*
 * Lists a shop's products, each row showing the title, price with a yen sign, stock, status text
 * and image. A tap on a row hands the host listener the row's more icon together with the
 * product's id, status, current position and its sc_status, bj_status and xj_status values as
 * received. This adapter does nothing else with them.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.StoreCommodityBean;

import java.util.List;

/**
 * The shop's products. Tapping a row reports the product and what its popup may offer to the host,
 * with the row's icon as the popup's anchor.
 */
public class StoreCommodityAdapter extends BaseQuickAdapter<StoreCommodityBean.DataBean, BaseViewHolder> {

    private Context context;
    private OnClickListEner onClickListEner;

    /**
     * The context is used only to load row images with Glide.
     */
    public StoreCommodityAdapter(@Nullable List<StoreCommodityBean.DataBean> data, Context tcontext) {
        super(R.layout.item_store_commodity, data);
        context = tcontext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StoreCommodityBean.DataBean item) {
        ((TextView) helper.getView(R.id.tv_title_store_commodity)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_price_store_commodity)).setText("￥" + item.getPrice());
        ((TextView) helper.getView(R.id.tv_stock_store_commodity)).setText("库存 " + item.getStock());
        ((TextView) helper.getView(R.id.tv_status_store_commodity)).setText(item.getStatus_str());
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_img_store_commodity));
        // The icon is only passed on to the listener; this adapter puts no click listener on it.
        final ImageView iv_more = helper.getView(R.id.iv_more_store_commodity);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before a tap. The
                // position is read at tap time, so it is current even if rows moved since binding.
                onClickListEner.OnItemClick(iv_more, item.getId(), item.getStatus(), helper.getAdapterPosition(),
                        item.getSc_status(), item.getBj_status(), item.getXj_status());
            }
        });
    }

    public interface OnClickListEner {
        void OnItemClick(ImageView iv, String id, String status, int position, String sc_status, String bj_status, String xj_status);
    }

    /**
     * Has to be called before the first tap on any row.
     */
    public void setOnClickListEner(OnClickListEner onClickListEner) {
        this.onClickListEner = onClickListEner;
    }
}
