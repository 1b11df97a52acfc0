/*
 * Binds shop groups and their goods into an expandable list for an order summary, using the second
 * bean type and the shopping-car layouts that carry selection icons. Those icons are hidden on
 * every group and child row. The price is shown with a fixed label and a currency sign before the
 * raw price, and the quantity is a read-only tag. Views are recycled through holders kept in the
 * view tag, so each bind rewrites every shown field.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MoFangSubmitOrderBean2;

import java.util.List;

public class ExpSubmitOrderAdapter2 extends BaseExpandableListAdapter {
    private Context context;
    /**
     * There is one element per group. Each getGoods list is read by the count and child methods
     * without a null check.
     */
    private List<MoFangSubmitOrderBean2.DataBeanX.AddressBean.CartArrBean.DataBean> data;

    public ExpSubmitOrderAdapter2(Context context, List<MoFangSubmitOrderBean2.DataBeanX.AddressBean.CartArrBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group whose goods list is empty shows only its header row.
        return data.get(i).getGoods().size();
    }

    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }

    @Override
    public Object getChild(int i, int childPosition) {
        return data.get(i).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are positions, which is consistent with hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int childPosition) {
        // Child ids repeat across groups; this is acceptable because the ids are declared
        // unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder gvh;
        // A layout is inflated and a holder attached only when no recycled row is passed in;
        // otherwise the cached holder comes from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_shopping_car_group, null);
            gvh = new GroupViewHolder(view);
            view.setTag(gvh);
        } else {
            gvh = (GroupViewHolder) view.getTag();
        }
        MoFangSubmitOrderBean2.DataBeanX.AddressBean.CartArrBean.DataBean dataBean = data.get(groupPosition);
        // The layout carries a selection icon, and it is hidden on every bind so that reused rows
        // stay consistent.
        gvh.ivSelect.setVisibility(View.GONE);
        String storeName = dataBean.getShop_name();
        // A null shop name becomes empty text, so a reused row does not keep an earlier group's
        // name.
        if (storeName != null) {
            gvh.tvStoreName.setText(storeName);
        } else {
            gvh.tvStoreName.setText("");
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder cvh;
        if (view == null) {
            view = View.inflate(context, R.layout.item_shopping_car_child, null);
            cvh = new ChildViewHolder(view);
            view.setTag(cvh);
        } else cvh = (ChildViewHolder) view.getTag();
        MoFangSubmitOrderBean2.DataBeanX.AddressBean.CartArrBean.DataBean.GoodsBean goodsBean = data.get(groupPosition).getGoods().get(childPosition);
        // Both the selection icon and the quantity editor are hidden, because this summary only
        // shows goods and does not edit them.
        cvh.ivSelect.setVisibility(View.GONE);
        cvh.ll_num.setVisibility(View.GONE);
        String img = goodsBean.getImg();
        String title = goodsBean.getTitle();
        // The label and the value are both set on every bind. The value is the price string with a
        // currency sign in front, so a price of "12.50" shows as ￥12.50.
        cvh.tvPriceKey.setText("合计：");
        cvh.tvPriceValue.setText("￥" + goodsBean.getPrice());
        Glide.with(context).load(img).into(cvh.ivPhoto);
        if (title != null) {
            cvh.tvName.setText(title);
        } else {
            cvh.tvName.setText("");
        }

        String num = goodsBean.getNum();
        // A count of "2" makes the tag read ×2. A null count hides the tag and also clears its
        // text.
        if (num != null) {
            cvh.tv_num.setVisibility(View.VISIBLE);
            cvh.tv_num.setText("×" + num);
        } else {
            cvh.tv_num.setVisibility(View.GONE);
            cvh.tv_num.setText("");
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int childPosition) {
        // Child rows are display-only.
        return false;
    }

    /**
     * Caches the group row's views once per inflated row.
     */
    static class GroupViewHolder {
        LinearLayout ll;
        TextView tvStoreName;
        ImageView ivSelect;

        GroupViewHolder(View view) {
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            tvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    /**
     * Caches the child row's views, including the ones this adapter only hides.
     */
    static class ChildViewHolder {
        EditText tvEditBuyNumber;
        ImageView ivPhoto, ivSelect;
        TextView tvName;
        TextView tvPriceKey;
        TextView tvPriceValue;
        ImageView ivEditSubtract;
        ImageView ivEditAdd;
        View line;
        View viewLast;
        LinearLayout ll_num;
        TextView tv_kg;
        TextView tv_num;

        ChildViewHolder(View view) {
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPriceKey = (TextView) view.findViewById(R.id.tv_price_key);
            tvPriceValue = (TextView) view.findViewById(R.id.tv_price_value);
            ivEditSubtract = (ImageView) view.findViewById(R.id.iv_edit_subtract);
            tvEditBuyNumber = (EditText) view.findViewById(R.id.tv_edit_buy_number);
            ivEditAdd = (ImageView) view.findViewById(R.id.iv_edit_add);
            line = view.findViewById(R.id.view);
            viewLast = view.findViewById(R.id.view_last);
            ll_num = view.findViewById(R.id.ll_num);
            tv_kg = view.findViewById(R.id.tv_kg);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }
}
