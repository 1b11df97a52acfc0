/*
 * Binds one member row per statement entry: a circle-cropped avatar, the name, the phone number,
 * and the zekou and zhishu values as given. It also shows four amounts that arrive as strings and
 * are displayed with two decimals. Two of the amounts come from the three-prefixed fields and two
 * from the plain ones, and each pair is shown as a purchase amount and a growth value.
 */
package com.talvonex.hry.adapter;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MFStatementBean;

import java.text.DecimalFormat;
import java.util.List;

public class MFStatementAdapter extends BaseQuickAdapter<MFStatementBean.DataBean.ExtendArrBean,BaseViewHolder> {
    /**
     * Gives exactly two decimal places, at least one integer digit and no grouping: 5 becomes
     * "5.00", 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private Activity activity;
    public MFStatementAdapter(@Nullable List<MFStatementBean.DataBean.ExtendArrBean> data, Activity activity) {
        super(R.layout.item_mfstatement, data);
        this.activity=activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, MFStatementBean.DataBean.ExtendArrBean item) {
        ImageView item_iv_mfstatement = helper.getView(R.id.item_iv_mfstatement);
        TextView item_tv_name_mfstatement = helper.getView(R.id.item_tv_name_mfstatement);
        TextView item_phone_mfstatement = helper.getView(R.id.item_phone_mfstatement);
        TextView item_tv_zk_mfstatement = helper.getView(R.id.item_tv_zk_mfstatement);
        TextView item_tv_czzs_mfstatement = helper.getView(R.id.item_tv_czzs_mfstatement);
        TextView item_tv_grghy_mfstatement = helper.getView(R.id.item_tv_grghy_mfstatement);
        TextView item_tv_czzy_mfstatement = helper.getView(R.id.item_tv_czzy_mfstatement);

        TextView item_tv_grghlj_mfstatement = helper.getView(R.id.item_tv_grghlj_mfstatement);
        TextView item_tv_czzlj_mfstatement = helper.getView(R.id.item_tv_czzlj_mfstatement);
        // Logs the size of the whole list on every bind, not this row's position.
        Log.e("王小明集合长度", "convert: "+mData.size() );
        // circleCropTransform crops the loaded avatar into a circle; the placeholder is shown
        // until loading finishes.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(activity).load(item.getHead_img()).placeholder(R.drawable.tx_mfstatemen).apply(requestOptions).into(item_iv_mfstatement);
        item_tv_name_mfstatement.setText(item.getNickname());
        item_phone_mfstatement.setText(item.getPhone());
        item_tv_zk_mfstatement.setText(item.getZekou());
        item_tv_czzs_mfstatement.setText("成长指数"+item.getZhishu());
        // parseDouble throws on a null or non-numeric amount, which aborts binding this row; an
        // amount such as "12.5" is shown as 12.50 after the prefix.
        item_tv_grghy_mfstatement.setText("个人购货："+"\uFFE5"+df.format(Double.parseDouble(item.getThree_ppv())));
        item_tv_czzy_mfstatement.setText("成长值："+df.format(Double.parseDouble(item.getThree_ov_zhi())));
        item_tv_grghlj_mfstatement.setText("个人购货："+"\uFFE5"+df.format(Double.parseDouble(item.getPpv())));
        item_tv_czzlj_mfstatement.setText("成长值："+df.format(Double.parseDouble(item.getOv_zhi())));
    }
}
