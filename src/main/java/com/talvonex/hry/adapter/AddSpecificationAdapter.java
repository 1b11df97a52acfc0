/*
 * Lists specification rows, each showing a name and its value. Tapping the value area opens
 * AddSpecificationPriceActivity with the row's specification number and a status of "2". Tapping
 * ll_sc hands the specification number and the row's position to the listener registered through
 * setOnClickListEner, which must be set before such a tap.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.ApplyStoreGGMZBean;
import com.talvonex.hry.ui.AddSpecificationPriceActivity;

import java.util.List;

public class AddSpecificationAdapter extends BaseQuickAdapter<ApplyStoreGGMZBean.DataBean,BaseViewHolder> {

    private Context context;

    public AddSpecificationAdapter(@Nullable List<ApplyStoreGGMZBean.DataBean> data, Context tcontext) {
        super(R.layout.item_add_specification, data);
        context = tcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyStoreGGMZBean.DataBean item) {
        TextView tv_ggm = helper.getView(R.id.tv_ggm_item_add_specification);
        TextView tv_ggz = helper.getView(R.id.tv_ggz_item_add_specification);
        RelativeLayout rl_ggz = helper.getView(R.id.rl_ggz_item_add_specification);
        LinearLayout ll_sc = helper.getView(R.id.ll_sc_item_add_specification);
        tv_ggm.setText(item.getName());
        tv_ggz.setText(item.getSpecsValue());

        rl_ggz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AddSpecificationPriceActivity.class);
                intent.putExtra("specsnum",item.getSpecsNum());
                intent.putExtra("status","2");
                context.startActivity(intent);
            }
        });

        // getAdapterPosition is read at tap time, so the position passed is where the row sits
        // then, not where it was when bound.
        ll_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递对应的规格码和位置
                onClickListEner.OnItemClick(item.getSpecsNum(),helper.getAdapterPosition());
            }
        });

    }

    /**
     * Stays null until setOnClickListEner is called, and a tap on ll_sc calls it without a null
     * check.
     */
    private OnClickListEner onClickListEner;

    //自定义的接口
    public interface OnClickListEner{
        void OnItemClick(String id,int position);
    }
    //对外提供一个监听器通过参数的形式传递到我们的适配器
    public void setOnClickListEner(OnClickListEner onClickListEner) {
        this.onClickListEner = onClickListEner;
    }


}
