/*
 * Edits the prices, stock and weight of each specification combination in a RecyclerView. Each row
 * nests a horizontal list of attribute names and values and has six EditTexts. Their text is kept
 * in the public per-row maps, keyed by adapter position, so the caller can read what was typed
 * after rows scroll away or are recycled. Binding writes the kept text back into the fields with
 * the binding flag raised, so the text watchers skip storing it. Edits to the member price or the
 * ratio recompute the cost price field through calcFinalPrice.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.enty.ApplyStoreGGXQBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AddSpecificationDetailAdapter extends RecyclerView.Adapter<AddSpecificationDetailAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ApplyStoreGGXQBean.DataBean.GuigeValueNameBean> list;
    /**
     * Each map is keyed by row position and holds the field's raw text as typed, which may be
     * empty or not a number; a row whose field was never changed has no key.
     */
    public HashMap<Integer, String> hyj = new HashMap<>();//会员价
    public HashMap<Integer, String> yj = new HashMap<>();//原价
    public HashMap<Integer, String> yjbl = new HashMap<>();//比例（百分数）
    public HashMap<Integer, String> kc = new HashMap<>();//库存
    public HashMap<Integer, String> zl = new HashMap<>();//重量
    public HashMap<Integer, String> cbj = new HashMap<>();//成本价
    /** Set while a bind shows a row's kept values, so the watchers do not store them again. */
    private boolean binding;

    /**
     * The list is stored by reference, and getItemCount and each bind read it directly, so changes
     * to it take effect on the next count or bind.
     */
    public AddSpecificationDetailAdapter(Context tcontext, ArrayList<ApplyStoreGGXQBean.DataBean.GuigeValueNameBean> tlist) {
        context = tcontext;
        list = tlist;
    }

    /**
     * Inflates item_add_specification_detail without attaching it, leaving the RecyclerView to add
     * it to the parent.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //填充条目布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_specification_detail, parent, false);
        //将填充后的视图交给MyViewHolder
        return new MyViewHolder(view);
    }

    /**
     * Runs each time a row is shown, including when a holder is reused for another position; text
     * watchers added by earlier binds stay attached, so the binding flag is what keeps them from
     * firing on the setText calls below.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        //third条目
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
        //水平的
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_item_add_specification_detail.setLayoutManager(layoutManager3);
        // The combination's value array becomes the inner adapter's data and its attribute names
        // the label list, which the inner adapter pairs by index.
        AddSpecificationDetail3Adapter specificationDetail3Adapter = new AddSpecificationDetail3Adapter(list.get(position).getValue_arr(), context, list.get(position).getAttr_name());
        holder.rv_item_add_specification_detail.setAdapter(specificationDetail3Adapter);

        // The ImageView itself is passed so the caller can act on that row's icon directly.
        holder.iv_item_add_specification_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图标，回调监听器
                onClickListener.OnItemClick(holder.iv_item_add_specification_detail);
            }
        });

        // A recycled row still shows the text of the row it held before: show this row's own values.
        binding = true;
        // A position with no key returns null, and setText(null) shows an empty field, so an
        // unedited row does not inherit the previous row's text.
        holder.et_hyj_item_add_specification_detail.setText(hyj.get(position));
        holder.et_yj_item_add_specification_detail.setText(yj.get(position));
        holder.et_yjbl_item_add_specification_detail.setText(yjbl.get(position));
        holder.et_kc_item_add_specification_detail.setText(kc.get(position));
        holder.et_zl_item_add_specification_detail.setText(zl.get(position));
        holder.et_cbj_item_add_specification_detail.setText(cbj.get(position));
        // Lowered once the six fields are filled, so typing from here on is stored and recomputed.
        binding = false;

        //会员价
        holder.et_hyj_item_add_specification_detail.setTag(position);
        holder.et_hyj_item_add_specification_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while binding so restored text is not written back and calcFinalPrice
                // does not rewrite the cost price from restored values.
                if (holder != null && hyj != null && !binding) {
                    // The position is read from the holder at edit time, so the text lands under
                    // the row the holder shows now, not the one it showed when this watcher was
                    // added.
                    int position = holder.getAdapterPosition();
                    hyj.put(position, s.toString());
                    // Setting the cost price text fires the cost price watcher, so the computed
                    // value also ends up in cbj for this row.
                    calcFinalPrice(holder.et_hyj_item_add_specification_detail, holder.et_yjbl_item_add_specification_detail, holder.et_cbj_item_add_specification_detail);
                }
            }
        });


        //原价
        holder.et_yj_item_add_specification_detail.setTag(position);
        holder.et_yj_item_add_specification_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The original price is only stored; it plays no part in the cost price
                // calculation.
                if (holder != null && yj != null && !binding) {
                    int position = holder.getAdapterPosition();
                    yj.put(position, s.toString());
                }
            }
        });


        //比例
        holder.et_yjbl_item_add_specification_detail.setTag(position);
        holder.et_yjbl_item_add_specification_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder != null && yjbl != null && !binding) {
                    int position = holder.getAdapterPosition();
                    yjbl.put(position, s.toString());
                    // Same recomputation as for the member price, since the cost price depends on
                    // both fields.
                    calcFinalPrice(holder.et_hyj_item_add_specification_detail, holder.et_yjbl_item_add_specification_detail, holder.et_cbj_item_add_specification_detail);
                }
            }
        });


        //库存
        holder.et_kc_item_add_specification_detail.setTag(position);
        holder.et_kc_item_add_specification_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder != null && kc != null && !binding) {
                    int position = holder.getAdapterPosition();
                    kc.put(position, s.toString());
                }
            }
        });

        //重量
        holder.et_zl_item_add_specification_detail.setTag(position);
        holder.et_zl_item_add_specification_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder != null && zl != null && !binding) {
                    int position = holder.getAdapterPosition();
                    zl.put(position, s.toString());
                }
            }
        });

        //成本价
        holder.et_cbj_item_add_specification_detail.setTag(position);
        holder.et_cbj_item_add_specification_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Receives both typed input and the text written by calcFinalPrice, so cbj holds
                // whichever came last.
                if (holder != null && cbj != null && !binding) {
                    int position = holder.getAdapterPosition();
                    cbj.put(position, s.toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per specification combination in the list given at construction.
        return list.size();
    }

    /**
     * Looks up the six input fields, the icon and the nested list once per inflated row, so binds
     * only reuse these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final EditText et_hyj_item_add_specification_detail;
        private final EditText et_yj_item_add_specification_detail;
        private final EditText et_yjbl_item_add_specification_detail;
        private final EditText et_kc_item_add_specification_detail;
        private final EditText et_zl_item_add_specification_detail;
        private final EditText et_cbj_item_add_specification_detail;
        private final ImageView iv_item_add_specification_detail;
        private final RecyclerView rv_item_add_specification_detail;

        //初始化控件
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            //我们的控件
            et_hyj_item_add_specification_detail = itemView.findViewById(R.id.et_hyj_item_add_specification_detail);
            et_yj_item_add_specification_detail = itemView.findViewById(R.id.et_yj_item_add_specification_detail);
            et_yjbl_item_add_specification_detail = itemView.findViewById(R.id.et_yjbl_item_add_specification_detail);
            et_kc_item_add_specification_detail = itemView.findViewById(R.id.et_kc_item_add_specification_detail);
            et_zl_item_add_specification_detail = itemView.findViewById(R.id.et_zl_item_add_specification_detail);
            et_cbj_item_add_specification_detail = itemView.findViewById(R.id.et_cbj_item_add_specification_detail);
            iv_item_add_specification_detail = itemView.findViewById(R.id.iv_item_add_specification_detail);
            rv_item_add_specification_detail = itemView.findViewById(R.id.rv_item_add_specification_detail);
        }
    }

    /**
     * Null until setOnClickListener is called; the icon click calls it without a check.
     */
    private OnClickListener onClickListener;

    //自定义的接口
    public interface OnClickListener {
        void OnItemClick(ImageView imageView);
    }

    //对外提供一个监听器通过参数的形式传递到我们的适配器
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    // 成本价 = 会员价 * (1 - 比例 / 100)，任一为空或无法解析时清空
    private void calcFinalPrice(EditText et_hyj, EditText et_yjbl, EditText et_cbj) {
        // An empty member price or ratio clears the cost price instead of computing from a missing
        // value.
        if (TextUtils.isEmpty(et_yjbl.getText()) || TextUtils.isEmpty(et_hyj.getText())) {
            et_cbj.setText("");
        } else {
            Double price = 0.0, yjbl = 0.0;
            // Text such as "." or "1.2.3" passes the empty check but fails to parse; the catch
            // then clears the cost price and stops.
            try {
                price = Double.parseDouble(et_hyj.getText().toString());
                yjbl = Double.parseDouble(et_yjbl.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                et_cbj.setText("");
                return;
            }

            // For member price 100 and ratio 20 this gives 100 × (1 − 0.2) = 80; a ratio above
            // 100, such as 150, gives −50.
            double result = price * (1 - yjbl / 100.0);
            // The pattern keeps at least one integer digit and exactly two decimals, so 80 shows
            // as "80.00" and 0.5 as "0.50".
            et_cbj.setText(new DecimalFormat("######0.00").format(result));
        }
    }
}
