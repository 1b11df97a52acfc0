/*
 * Shows income and expense records. Each row gets an icon chosen by its status, then its type,
 * str, creation time and amount text as given.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MyInOutBean;

import java.util.List;

public class MyInOutAdapter extends BaseQuickAdapter<MyInOutBean.DataBean.SzInfoBean.SysarrBean,BaseViewHolder> {
    private Context context;
    public MyInOutAdapter(@Nullable List<MyInOutBean.DataBean.SzInfoBean.SysarrBean> data,Context context) {
        super(R.layout.item_myinout, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInOutBean.DataBean.SzInfoBean.SysarrBean item) {
        ImageView iv_item_myinout = helper.getView(R.id.iv_item_myinout);
        TextView tv_title_item_myinout = helper.getView(R.id.tv_title_item_myinout);
        TextView tv_title2_item_myinout = helper.getView(R.id.tv_title2_item_myinout);
        TextView tv_day_item_myinout = helper.getView(R.id.tv_day_item_myinout);
        TextView tv_money_item_myinout = helper.getView(R.id.tv_money_item_myinout);
        // Status "1" loads the in_myinout drawable and "2" loads the out_myinout drawable. Any
        // other value loads nothing, so a reused row keeps the icon it showed before. A null
        // status throws here because equals is called on it.
        if (item.getStatus().equals("1")){
            Glide.with(context).load(R.drawable.in_myinout).into(iv_item_myinout);

        }else if (item.getStatus().equals("2")){
            Glide.with(context).load(R.drawable.out_myinout).into(iv_item_myinout);
        }
        tv_title_item_myinout.setText(item.getType());
        tv_title2_item_myinout.setText(item.getStr());
        tv_day_item_myinout.setText(item.getCreate_time());
        // The amount is shown as the raw string, with no number formatting or currency sign added.
        tv_money_item_myinout.setText(item.getAmount());
    }
}
