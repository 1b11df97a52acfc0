package com.talvonex.hry.MyShopping.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talvonex.hry.adapter.MoFangGoodsVpAdapter;

import java.util.ArrayList;

/**
 * The shop's order tabs: the same pager as the member's orders, one fragment per titled tab.
 */
public class ShoppingGoodsVpAdapter extends MoFangGoodsVpAdapter {

    /**
     * fragments and titles are paired by index, so both lists need the same size.
     */
    public ShoppingGoodsVpAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context, ArrayList<String> titles) {
        super(fm, fragments, context, titles);
    }
}
