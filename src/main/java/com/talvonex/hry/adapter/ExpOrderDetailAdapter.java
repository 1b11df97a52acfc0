package com.talvonex.hry.adapter;

import android.content.Context;

import com.talvonex.hry.enty.MFOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The order detail's goods, one group per shop, shown as the submit-order list shows them (a GoodsBeanX is such a
 * shop group).
 */
public class ExpOrderDetailAdapter extends ExpSubmitOrderAdapter {

    /**
     * The raw List cast hands the shop groups over unchecked. The parent reads them as its own
     * element type.
     */
    @SuppressWarnings("unchecked")
    public ExpOrderDetailAdapter(Context context, ArrayList<MFOrderDetailBean.DataBean.GoodsBeanX> data) {
        super(context, (List) data);
    }
}
