/*
 * Shows the cart as an expandable list with one group per shop and that shop's goods as children.
 * Selection lives in the isSelect_shop and isSelect flags of the beans in the list given to
 * setData, and this adapter changes those beans directly. Every selection or count change ends in
 * refresh, which works out select all and the total again from those flags and redraws. Checkout
 * collects the selected ids through selectedIds and starts SubmitOrderActivity, adding a member's
 * phone and name when cbOther is ticked and queryName has filled tvName. Delete and count changes
 * are only reported to their listeners.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MoFangCartBean;
import com.talvonex.hry.enty.MoFangCartNameBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.ui.SubmitOrderActivity;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The cart, one group per shop with its goods. It keeps the selection (isSelect_shop / isSelect, in the list it is
 * given), select all and the total, changes counts through OnChangeCountListener, checks the selected goods out to
 * SubmitOrderActivity (for another member when 代他人下单 is ticked and the phone looked up) and asks for their
 * deletion through OnDeleteListener.
 */
public class ShoppingCarAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ImageView ivSelectAll;
    private final TextView tvMoney;
    private final AppCompatCheckBox cbOther;
    private final EditText etPhone;
    private final TextView tvName;
    /**
     * It starts as an empty list so that the counts and refresh work before setData. setData then
     * replaces it with the caller's own list.
     */
    private List<MoFangCartBean.DataBean> data = new ArrayList<>();
    /**
     * refresh sets this from the shops. The select-all tap flips it and then applies the new value
     * to every shop.
     */
    private boolean selectAll;
    private OnDeleteListener onDeleteListener;
    private OnChangeCountListener onChangeCountListener;

    public ShoppingCarAdapter(Context context, LinearLayout llSelectAll, ImageView ivSelectAll, Button btnCheckout, Button btnDelete,
                              TextView tvMoney, AppCompatCheckBox cbOther, EditText etPhone, TextView tvName, TextView tvQuery) {
        this.context = context;
        this.ivSelectAll = ivSelectAll;
        this.tvMoney = tvMoney;
        this.cbOther = cbOther;
        this.etPhone = etPhone;
        this.tvName = tvName;
        // For example, with two shops of which only one is selected, refresh has left selectAll
        // false, so a tap makes it true and selects both shops and all their goods.
        llSelectAll.setOnClickListener(v -> {
            selectAll = !selectAll;
            for (MoFangCartBean.DataBean shop : data) {
                select(shop, selectAll);
            }
            refresh();
        });
        btnCheckout.setOnClickListener(v -> checkout());
        // The tap only notifies the listener, and with none set it does nothing.
        btnDelete.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete();
            }
        });
        tvQuery.setOnClickListener(v -> queryName());
    }

    public void setData(List<MoFangCartBean.DataBean> data) {
        // The caller's list is kept rather than copied, and refresh then sets the total and the
        // select-all icon from its flags.
        this.data = data;
        refresh();
    }

    /** Sets select all and the total from the selection, and redraws. */
    private void refresh() {
        BigDecimal total = BigDecimal.ZERO;
        // An empty cart starts at false, so select all shows unchecked. Otherwise it stays true
        // only if every shop's flag is set.
        selectAll = !data.isEmpty();
        for (MoFangCartBean.DataBean shop : data) {
            // This reads the shop flag, not the goods. select and the child tap keep the shop flag
            // in line with its goods.
            selectAll &= shop.getIsSelect_shop();
            for (MoFangCartBean.DataBean.GoodsBean goods : shop.getGoods()) {
                if (goods.getIsSelect()) {
                    // Price and num must be decimal strings, or new BigDecimal throws. Price
                    // "12.50" with num "3" adds 37.50 to the total.
                    total = total.add(new BigDecimal(goods.getPrice()).multiply(new BigDecimal(goods.getNum())));
                }
            }
        }
        ivSelectAll.setImageResource(selectAll ? R.drawable.commerce_checked : R.drawable.commerce_unchecked);
        // The total is rounded half up to two places and printed without exponent, so 37.5 shows
        // as "37.50" and an empty selection shows "0.00".
        tvMoney.setText(total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        // Redraws every group and child, so their check icons follow the flags just changed.
        notifyDataSetChanged();
    }

    /**
     * Sets a shop and all of its goods to the same value, so the shop flag always matches its
     * goods after a shop or select-all tap.
     */
    private static void select(MoFangCartBean.DataBean shop, boolean selected) {
        shop.setIsSelect_shop(selected);
        for (MoFangCartBean.DataBean.GoodsBean goods : shop.getGoods()) {
            goods.setIsSelect(selected);
        }
    }

    /** The selected cart ids joined by commas; none selected shows a message and gives null. */
    protected String selectedIds() {
        StringBuilder ids = new StringBuilder();
        for (MoFangCartBean.DataBean shop : data) {
            for (MoFangCartBean.DataBean.GoodsBean goods : shop.getGoods()) {
                if (goods.getIsSelect()) {
                    // A comma goes in only between ids, so selected goods with ids 5 and 9 give
                    // "5,9".
                    ids.append(ids.length() > 0 ? "," : "").append(goods.getId());
                }
            }
        }
        // With nothing selected, the user sees the toast asking to choose goods and callers get
        // null.
        if (ids.length() == 0) {
            ToastUtil.showToast("请选择要结算的商品");
            return null;
        }
        return ids.toString();
    }

    private void checkout() {
        String ids = selectedIds();
        if (ids == null) {
            return;
        }
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("cartid", ids);
        intent.putExtra("is_cartid", "2");
        if (cbOther.isChecked()) {
            // A failed lookup empties tvName, so only a successful queryName lets an other-member
            // order through.
            if (TextUtils.isEmpty(tvName.getText())) {
                ToastUtil.showToast("请先查询代下单的会员");
                return;
            }
            // The status, phone and name extras are added only when cbOther is ticked. The phone
            // is read again from etPhone at this moment.
            intent.putExtra("status", "1");
            intent.putExtra("phone", etPhone.getText().toString().trim());
            intent.putExtra("name", tvName.getText().toString());
        }
        context.startActivity(intent);
    }

    /** Looks up the name of the member whose phone was typed, for ordering on their behalf. */
    private void queryName() {
        // A new Retrofit client is built for each lookup.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(MyService.class).getgwcname(SystemTime.getTime(), Token.getToken(context), "1", etPhone.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangCartNameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangCartNameBean bean) {
                        if ("1".equals(bean.getSuccess())) {
                            // On success the member's name fills tvName, which checkout then
                            // requires and sends.
                            tvName.setText(bean.getData().getName());
                        } else {
                            // Clearing the name on failure stops checkout from going on with a
                            // name left from an earlier lookup.
                            tvName.setText("");
                            ToastUtil.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and tvName keeps whatever text it had before.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and since hasStableIds returns false the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // A new view is inflated only when no recycled one is given. Every text, icon and listener
        // below is set again on each call, so a recycled view carries nothing from its last shop.
        if (view == null) {
            view = View.inflate(context, R.layout.item_shopping_car_group, null);
        }
        MoFangCartBean.DataBean shop = data.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_store_name)).setText(shop.getShop_name());
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        ivSelect.setImageResource(shop.getIsSelect_shop() ? R.drawable.commerce_checked : R.drawable.commerce_unchecked);
        // Toggles the whole shop, its goods included, and then refresh updates select all and the
        // total.
        ivSelect.setOnClickListener(v -> {
            select(shop, !shop.getIsSelect_shop());
            refresh();
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_shopping_car_child, null);
        }
        MoFangCartBean.DataBean shop = data.get(groupPosition);
        MoFangCartBean.DataBean.GoodsBean goods = shop.getGoods().get(childPosition);
        Glide.with(context).load(goods.getImg()).into((ImageView) view.findViewById(R.id.iv_photo));
        ((TextView) view.findViewById(R.id.tv_name)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_price_value)).setText(goods.getPrice());
        ((EditText) view.findViewById(R.id.tv_edit_buy_number)).setText(goods.getNum());
        view.findViewById(R.id.tv_num).setVisibility(View.GONE);
        // The view_last view shows only under the last goods row of each shop.
        view.findViewById(R.id.view_last).setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        ivSelect.setImageResource(goods.getIsSelect() ? R.drawable.commerce_checked : R.drawable.commerce_unchecked);
        ivSelect.setOnClickListener(v -> {
            // Example: if a shop has A selected and B not, tapping B selects it, the loop finds
            // every goods item selected and the shop flag becomes true. Tapping any goods item off
            // clears the shop flag again.
            goods.setIsSelect(!goods.getIsSelect());
            boolean all = true;
            for (MoFangCartBean.DataBean.GoodsBean g : shop.getGoods()) {
                all &= g.getIsSelect();
            }
            shop.setIsSelect_shop(all);
            refresh();
        });
        // num is parsed as an int, so it must hold a whole number or parseInt throws.
        view.findViewById(R.id.iv_edit_add).setOnClickListener(v -> changeCount(goods, Integer.parseInt(goods.getNum()) + 1));
        view.findViewById(R.id.iv_edit_subtract).setOnClickListener(v -> {
            // The count never goes below 1 from here. At "1", a tap only shows the toast.
            if ("1".equals(goods.getNum())) {
                ToastUtil.showToast("商品不能再减少了");
            } else {
                changeCount(goods, Integer.parseInt(goods.getNum()) - 1);
            }
        });
        return view;
    }

    /**
     * The bean and the total change first and the listener hears afterwards, with the goods id and
     * the new count as a string, so the screen does not wait on the listener.
     */
    private void changeCount(MoFangCartBean.DataBean.GoodsBean goods, int count) {
        goods.setNum(String.valueOf(count));
        refresh();
        if (onChangeCountListener != null) {
            onChangeCountListener.onChangeCount(goods.getId(), goods.getNum());
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so taps are handled only by the listeners set on their
        // icons.
        return false;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnChangeCountListener(OnChangeCountListener onChangeCountListener) {
        this.onChangeCountListener = onChangeCountListener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnChangeCountListener {
        void onChangeCount(String id, String count);
    }
}
