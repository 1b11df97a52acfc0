/*
 * Reuses the shop-and-goods cart list of ShoppingCarAdapter, with its selection, select all,
 * total, count changes and delete, but sends checkout to OrderCommitActivity instead of
 * SubmitOrderActivity. The parent's fields for ordering on behalf of another member get fresh
 * views created here and attached to no layout. Its phone lookup and other-member branch therefore
 * get no input from the screen.
 */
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

/**
 * The Taohua cart: the MoFang cart's list (select, select all, total, count, delete) without
 * ordering for another member; checkout opens OrderCommitActivity with the selected cart ids.
 */
public class TaohuaShopCarAdapter extends ShoppingCarAdapter {

    public TaohuaShopCarAdapter(Context context, LinearLayout llSelectAll, ImageView ivSelectAll, Button btnCheckout, Button btnDelete, TextView tvMoney) {
        super(context, llSelectAll, ivSelectAll, btnCheckout, btnDelete, tvMoney,
                new AppCompatCheckBox(context), new EditText(context), new TextView(context), new TextView(context));
        // This replaces the checkout listener the parent constructor set on the same button, so a
        // tap runs only the checkout below and never the parent's.
        btnCheckout.setOnClickListener(v -> checkout(context));
    }

    private void checkout(Context context) {
        // When nothing is selected, selectedIds has already shown its toast and returns null, so
        // no screen opens.
        String ids = selectedIds();
        if (ids == null) {
            return;
        }
        Intent intent = new Intent(context, OrderCommitActivity.class);
        intent.putExtra("cartid", ids);
        // This passes is_cartid "1", where the parent's checkout passes "2" with the same cartid
        // extra.
        intent.putExtra("is_cartid", "1");
        context.startActivity(intent);
    }
}
