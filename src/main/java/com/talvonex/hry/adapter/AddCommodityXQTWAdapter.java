/*
 * Binds a list of image URL strings to item_img rows, loading each into the row's ImageView with
 * Glide through the context given at construction, and logs the URL and the current list size as
 * each row binds.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;

import java.util.List;

public class AddCommodityXQTWAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;
    public AddCommodityXQTWAdapter(@Nullable List<String> data,Context tcontext) {
        super(R.layout.item_img, data);
        context = tcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView imageView = helper.getView(R.id.iv_item_img);
        Log.e("ImgItemLog","imgurl2: "+item);
        Glide.with(context).load(item).into(imageView);
        Log.e("ImgItemLog","子条目长度: "+mData.size());
    }
}
