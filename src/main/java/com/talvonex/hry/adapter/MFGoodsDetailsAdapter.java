/*
 * Shows a list of image URLs, one per row of the item layout, loading each into the row's image
 * view with Glide and showing a placeholder drawable until the image arrives.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;

import java.util.ArrayList;

public class MFGoodsDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it only ever holds the most recently bound row's view.
     */
    ImageView iv_item_mfgoods_details;
    private Context context;

    public MFGoodsDetailsAdapter(ArrayList<String> arrayList, Context context){
        super(R.layout.item_mfgoods_details,arrayList);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        iv_item_mfgoods_details = helper.getView(R.id.iv_item_mfgoods_details);
        Glide.with(context).load(item).placeholder(R.drawable.zwt).into(iv_item_mfgoods_details);
    }
}
