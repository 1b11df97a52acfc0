/*
 * Drives a two-level income list. Each outer row shows a formatted amount and holds a nested
 * RecyclerView whose NewsAdapter lists that row's entries, with a payment, date, title, order id
 * and a copy control that puts the id on the clipboard. setDataList swaps in the data and redraws
 * all rows. Both levels share the outer Context and the same DecimalFormat.
 */
package com.talvonex.hry.MyShopping.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.MyShopping.bean.MyIncomProofBean;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.T;

import java.text.DecimalFormat;
import java.util.List;

public class MyIncomeProofAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<MyIncomProofBean.DataBean.OrderArrBean> datas;
    private Context context;
    /**
     * Always prints two decimals with no grouping: "3" becomes "3.00" and "1234.567" becomes
     * "1234.57". Callers parse strings with Double.parseDouble first, so a non-numeric amount
     * throws NumberFormatException during binding.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");


    public MyIncomeProofAdapter(Context c) {
        context = c;
    }

    /**
     * Keeps the given list reference as is and redraws everything. A null list shows zero rows.
     */
    public void setDataList(List<MyIncomProofBean.DataBean.OrderArrBean> list) {
        datas = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyIncomeProofHolder(LayoutInflater.from(context).inflate(R.layout.my_incom_proof_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so binding only runs when the list exists.
        if (!datas.isEmpty()) {
            MyIncomProofBean.DataBean.OrderArrBean bean = datas.get(position);
            if (holder instanceof MyIncomeProofHolder) {
                MyIncomeProofHolder holder1 = (MyIncomeProofHolder) holder;
                // The outer row shows the formatted ben_money value, for example "250" shows as
                // "250.00".
                holder1.time_top_money.setText(df.format(Double.parseDouble(bean.getBen_money())));
                RecyclerView mList = holder1.mList;
                // A fresh layout manager and NewsAdapter are attached on every bind, so a recycled
                // row always shows the entries of the bean now at this position and none from its
                // previous one.
                LinearLayoutManager mManager = new LinearLayoutManager(context);
                mManager.setOrientation(LinearLayoutManager.VERTICAL);
                mList.setLayoutManager(mManager);
                NewsAdapter newsAdapter = new NewsAdapter(bean.getArr());
                mList.setAdapter(newsAdapter);

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas != null ? datas.size() : 0;
    }

    class MyIncomeProofHolder extends RecyclerView.ViewHolder {
        RecyclerView mList;
        TextView time_top_money;

        public MyIncomeProofHolder(View view) {
            super(view);
            time_top_money = view.findViewById(R.id.time_top_money);
            mList = view.findViewById(R.id.time_line_item_rv);

        }
    }

    /**
     * Inner, non-static class, so it can reach the outer adapter's context and df.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsItemViewHolder> {
        List<MyIncomProofBean.DataBean.OrderArrBean.ArrBean> dataLists;
        private String getPlanWeek;

        /**
         * Keeps the entry list passed in by the outer bind. A null list gives zero items.
         */
        NewsAdapter(List<MyIncomProofBean.DataBean.OrderArrBean.ArrBean> list) {
            dataLists = list;
        }

        @NonNull
        @Override
        public NewsItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new NewsItemViewHolder(LayoutInflater.from(context).inflate(R.layout.my_incom_chird_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NewsItemViewHolder mViewHolder, int i) {
            if (!dataLists.isEmpty()) {
                MyIncomProofBean.DataBean.OrderArrBean.ArrBean item = dataLists.get(i);
                // Payments are shown as income with a leading plus, for example "5" shows as
                // "+5.00".
                mViewHolder.tv_money.setText("+" + df.format(Double.parseDouble(item.getPayment())));
                mViewHolder.tv_time.setText(item.getPayment_date());
                mViewHolder.tv_content.setText(item.getTitles());
                mViewHolder.tv_order_id.setText(item.getOid());
                // The order id is stored as the view's tag, and the click handler reads it back
                // from the view it receives.
                mViewHolder.tv_order_copy.setTag(item.getOid());
                mViewHolder.tv_order_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is copied as plain text under the label "oid", and a confirmation
                        // message follows.
                        String oid = (String) view.getTag();
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("oid", oid);
                        clipboardManager.setPrimaryClip(clip);
                        T.showMessage(context, "复制成功！");
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null entry list counts as empty.
            return dataLists != null ? dataLists.size() : 0;
        }

        class NewsItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_money, tv_time, tv_order_id, tv_order_copy, tv_content;

            NewsItemViewHolder(View view) {
                super(view);
                tv_money = view.findViewById(R.id.tv_money);
                tv_time = view.findViewById(R.id.tv_time);
                tv_content = view.findViewById(R.id.tv_content);
                tv_order_copy = view.findViewById(R.id.tv_order_copy);
                tv_order_id = view.findViewById(R.id.tv_order_id);
            }
        }
    }
}
