/*
 * Binds a list of shop groups into an expandable list for an order summary, where each group's
 * goods list supplies its child rows. Group rows show the shop name and an optional count line
 * built from the group's getPinzhong and getNum values. Child rows show image, title, price and a
 * read-only quantity tag. Both row kinds reuse recycled views through a holder kept in the view
 * tag, so every shown field is rewritten on each bind. The list is held by reference, so changes
 * to it appear only after the list view is notified.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MoFangSubmitOrderBean;
import com.talvonex.hry.utils.IntBigUtils;

import java.util.List;

public class ExpSubmitOrderAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Each element is one group, and its getGoods list supplies the children; getChildrenCount,
     * getChild and getChildView all read that list without a null check.
     */
    private List<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> data;

    public ExpSubmitOrderAdapter(Context context, List<MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count comes straight from the group's goods list, so a group with an empty
        // list shows as a header with no children.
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
        // Ids are plain positions; with hasStableIds false, the list does not rely on them to
        // track rows across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int childPosition) {
        // These ids are unique only within one group, which is enough because the ids are declared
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
        // A null convertView means no recycled row is available, so a fresh layout is inflated and
        // its holder is attached as the tag; otherwise the holder is read back with no new
        // lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_shopping_car_group2, null);
            gvh = new GroupViewHolder(view);
            view.setTag(gvh);
        } else {
            gvh = (GroupViewHolder) view.getTag();
        }
        MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean dataBean = data.get(groupPosition);
        String storeName = dataBean.getShop_name();
        StringBuffer buffer = new StringBuffer();
        // TextUtils.isEmpty treats null and empty alike, so each fragment is added only when its
        // value has text. For getPinzhong "3" and getNum "5", both fragments are joined; with only
        // getNum "5", the line holds just the goods count.
        if (!TextUtils.isEmpty(dataBean.getPinzhong())) {
            buffer.append("共" + dataBean.getPinzhong() + "个品种，");
        }
        if (!TextUtils.isEmpty(dataBean.getNum())) {
            buffer.append(dataBean.getNum() + "件商品");
        }
        // The count view is hidden when neither fragment was added, so a recycled row never keeps
        // the previous group's count visible.
        if (buffer.length() > 0) {
            gvh.tv_pz_my_order.setVisibility(View.VISIBLE);
        } else {
            gvh.tv_pz_my_order.setVisibility(View.GONE);
        }
        gvh.tv_pz_my_order.setText(buffer);
        // A null name becomes empty text for the same recycling reason.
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
            view = View.inflate(context, R.layout.item_shopping_car_child2, null);
            cvh = new ChildViewHolder(view);
            view.setTag(cvh);
        } else cvh = (ChildViewHolder) view.getTag();
        // The typed goods bean is read directly rather than through getChild, which returns
        // Object.
        MoFangSubmitOrderBean.DataBeanX.AddressBean.CartArrBean.DataBean.GoodsBean goodsBean = data.get(groupPosition).getGoods().get(childPosition);
        // The quantity editor block is always hidden here; quantities are shown only through
        // tv_num.
        cvh.ll_num.setVisibility(View.GONE);
        String img = goodsBean.getImg();
        String title = goodsBean.getTitle();
        // The price text is whatever IntBigUtils.changTVsize returns for the raw price value.
        cvh.tvPriceValue.setText(IntBigUtils.changTVsize(goodsBean.getPrice()));
        Glide.with(context).load(img).into(cvh.ivPhoto);
        if (title != null) {
            cvh.tvName.setText(title);
        } else {
            cvh.tvName.setText("");
        }

        String num = goodsBean.getNum();
        // A null count hides the tag. Unlike the title, its text is left as it was, because the
        // hidden view is not seen.
        if (num != null) {
            cvh.tv_num.setVisibility(View.VISIBLE);
            cvh.tv_num.setText("×" + num);
        } else {
            cvh.tv_num.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int childPosition) {
        // Children are display-only and do not react to selection.
        return false;
    }

    /**
     * Caches the group row's views so that recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        LinearLayout ll;
        TextView tvStoreName;
        TextView tv_pz_my_order;

        GroupViewHolder(View view) {
            tvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            tv_pz_my_order = (TextView) view.findViewById(R.id.tv_pz_my_order);
        }
    }

    /**
     * Caches the child row's views; the lookups run once per inflated row, not once per bind.
     */
    static class ChildViewHolder {
        EditText tvEditBuyNumber;
        ImageView ivPhoto;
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
