/*
 * Lists specification names in item_add_specification_name rows; tapping anywhere on a row passes
 * that row's specification number to the listener registered through setOnClickListEner.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.ApplyStoreGGMOldBean;

import java.util.List;

public class AddSpecificationNameAdapter extends BaseQuickAdapter<ApplyStoreGGMOldBean.DataBean, BaseViewHolder> {

    private Context context;

    public AddSpecificationNameAdapter(@Nullable List<ApplyStoreGGMOldBean.DataBean> data, Context tcontext) {
        super(R.layout.item_add_specification_name, data);
        context = tcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyStoreGGMOldBean.DataBean item) {
        TextView specifications_name_item_specification_name = helper.getView(R.id.tv_ggm_item_specification_name);

        specifications_name_item_specification_name.setText(item.getName());

        // The whole item view is clickable, and the listener is called without a null check, so
        // setOnClickListEner must run before the first tap.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListEner.OnItemClick(item.getSpecsNum());
            }
        });
    }

    private OnClickListEner onClickListEner;

    //自定义的接口
    public interface OnClickListEner {
        /**
         * Only the specification number is passed, with no position, so a receiver that needs the
         * row must find it itself.
         */
        void OnItemClick(String id);
    }

    //对外提供一个监听器通过参数的形式传递到我们的适配器
    public void setOnClickListEner(OnClickListEner onClickListEner) {
        this.onClickListEner = onClickListEner;
    }

}
