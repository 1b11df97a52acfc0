/*
 * Shows each specification value string in the single TextView of the
 * item_add_specification_detail2 row layout.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;

import java.util.List;

public class AddSpecificationDetail2Adapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;

    /**
     * The raw List goes straight to the base adapter, whose items are bound as strings.
     */
    public AddSpecificationDetail2Adapter(@Nullable List data, Context tcontext) {
        super(R.layout.item_add_specification_detail2, data);
        context = tcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_kw = helper.getView(R.id.tv_kw_item_add_specification_detail2);
        //规格值
        tv_kw.setText(item);
    }


}
