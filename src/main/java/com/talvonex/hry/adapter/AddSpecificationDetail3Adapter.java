/*
 * Lays out name and value pairs from two parallel lists: the adapter's data holds the values, and
 * the list passed as tlist holds the matching names, paired by position, with a full-width colon
 * appended to each name.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;

import java.util.List;

public class AddSpecificationDetail3Adapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;
    private List<String> list;

    public AddSpecificationDetail3Adapter(@Nullable List data, Context tcontext, List<String> tlist) {
        super(R.layout.item_add_specification_detail3, data);
        context = tcontext;
        list = tlist;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_name = helper.getView(R.id.tv_name_item_add_specification_detail3);
        TextView tv_value = helper.getView(R.id.tv_value_item_add_specification_detail3);
        tv_value.setText(item);
        // tlist is indexed by the holder's adapter position, so it must have at least as many
        // entries as the data list.
        tv_name.setText(list.get(helper.getAdapterPosition())+"：");
    }

}
