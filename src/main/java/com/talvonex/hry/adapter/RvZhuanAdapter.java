/*
 * Binds upgrade entries into item_me_zhuansheng rows, filling three text views from getZi, getStr
 * and getAlls. Binding also sends events on the default EventBus. When the last row is bound, its
 * iv_shu image is hidden and the String "max" is posted. When the first row is bound, "min" is
 * posted. Subscribers to String events receive these each time those rows are bound.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.ZhuanShengBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RvZhuanAdapter extends BaseQuickAdapter<ZhuanShengBean.DataBean.DateBean.DateAllBean, BaseViewHolder> {
    private Context context;
    public RvZhuanAdapter(@Nullable List<ZhuanShengBean.DataBean.DateBean.DateAllBean> data,Context context) {
        super(R.layout.item_me_zhuansheng, data);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, ZhuanShengBean.DataBean.DateBean.DateAllBean item) {
        //条目上的控件
        TextView by1_meupgrade=helper.getView(R.id.tv_by1_meupgrade);
        TextView t1_meupgrade=helper.getView(R.id.tv_t1_meupgrade);
        TextView money2_meupgrade=helper.getView(R.id.tv_money2_meupgrade);
        ImageView iv_shu=helper.getView(R.id.iv_shu);
        by1_meupgrade.setText(item.getZi());
        t1_meupgrade.setText(item.getStr());
        money2_meupgrade.setText(item.getAlls());
        //集合前后长度判断，进入方法
            if((mData.size()-1)==helper.getAdapterPosition()){
                iv_shu.setVisibility(View.GONE);
                EventBus.getDefault().post("max");
            }
        if(helper.getAdapterPosition()==0){
            EventBus.getDefault().post("min");
        }
        //集合长度
        Log.e("集合长度", "convert: "+mData.size() );
    }
}
