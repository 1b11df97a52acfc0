package com.talvonex.hry.MyTaoHua.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.talvonex.hry.MyTaoHua.ui.OrderCommitActivity;
import com.talvonex.hry.adapter.ShoppingCarAdapter;
import com.talvonex.hry.enty.MoFangCartBean;
import com.talvonex.hry.utils.ToastUtil;

import java.util.List;

/**
 * The Taohua cart: the MoFang cart's list (select, select all, total, count, delete) without
 * ordering for another member; checkout opens OrderCommitActivity with the selected cart ids.
 */
public class TaohuaShopCarAdapter extends ShoppingCarAdapter {
    private List<MoFangCartBean.DataBean> data;

    public TaohuaShopCarAdapter(Context context, LinearLayout llSelectAll, ImageView ivSelectAll, Button btnCheckout, Button btnDelete, TextView tvMoney) {
        super(context, llSelectAll, ivSelectAll, btnCheckout, btnDelete, tvMoney,
                new AppCompatCheckBox(context), new EditText(context), new TextView(context), new TextView(context));
        btnCheckout.setOnClickListener(v -> checkout(context));
    }

    @Override
    public void setData(List<MoFangCartBean.DataBean> data) {
        this.data = data;
        super.setData(data);
    }

    private void checkout(Context context) {
        StringBuilder ids = new StringBuilder();
        for (MoFangCartBean.DataBean shop : data) {
            for (MoFangCartBean.DataBean.GoodsBean goods : shop.getGoods()) {
                if (goods.getIsSelect()) {
                    ids.append(ids.length() > 0 ? "," : "").append(goods.getId());
                }
            }
        }
        if (ids.length() == 0) {
            ToastUtil.showToast("请选择要结算的商品");
            return;
        }
        Intent intent = new Intent(context, OrderCommitActivity.class);
        intent.putExtra("cartid", ids.toString());
        intent.putExtra("is_cartid", "1");
        context.startActivity(intent);
    }
}
