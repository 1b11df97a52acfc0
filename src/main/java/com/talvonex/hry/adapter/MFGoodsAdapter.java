/*
 * Lists goods in a RecyclerView and lets the user add an item to the cart from its row. Each bind
 * fills the image, title, label, sales count, price and a struck-through second price. It shows a
 * cart badge only when the item's cart count is above zero. Tapping the cart icon raises the count
 * in the bean at once; initAddCart then posts the request and lowers the count again if the call
 * errors or the reply's success field is not "1". After each change, notifyDataSetChanged redraws
 * the badge from the bean, and tapping the row opens the details screen for the item's title_id.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.enty.MoFangAddCartBean;
import com.talvonex.hry.enty.MoFangGoodsBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.ui.MFGoodsDetailsActivity;
import com.talvonex.hry.utils.IntBigUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MFGoodsAdapter extends RecyclerView.Adapter<MFGoodsAdapter.ViewHolder> {

    /**
     * The beans are shared with the caller and changed in place here: cart counts rise and fall as
     * the cart icon is tapped.
     */
    private ArrayList<MoFangGoodsBean.DataBean> list;
    private Context context;

    public MFGoodsAdapter(ArrayList<MoFangGoodsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MFGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_mfgoods, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MFGoodsAdapter.ViewHolder holder, int position) {
        MoFangGoodsBean.DataBean dataBean = list.get(position);
        Glide.with(context).load(dataBean.getGoods_img()).into(holder.iv_img_item_mfgoods);
        holder.tv_title_item_mfgoods.setText(dataBean.getTitle());
        holder.tv_miaoshu_item_mfgoods.setText(dataBean.getLabel());
        holder.tv_yishou_item_mfgoods.setText("已售" + dataBean.getGoods_sales() + "件");
        // The sale price text is whatever IntBigUtils.changTVsize builds from the raw price.
        holder.tv_money_item_mfgoods.setText(IntBigUtils.changTVsize(dataBean.getPrice()));
        holder.tv_vipmoney_item_mfgoods.setText("原价  ￥" + dataBean.getPrice_vip());
        holder.tv_vipmoney_item_mfgoods.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线
        if (dataBean.getCart_num() == 0) {//购物车数量为0
            holder.iv_isgwc_item_mfgoods.setVisibility(View.GONE);
            holder.tv_gwcnum_item_mfgoods.setVisibility(View.GONE);
        } else {
            // Any nonzero count shows both the icon and the number, so a count of 2 shows "2".
            // Both branches set visibility, so recycled rows do not keep an old badge.
            holder.iv_isgwc_item_mfgoods.setVisibility(View.VISIBLE);
            holder.tv_gwcnum_item_mfgoods.setVisibility(View.VISIBLE);
            holder.tv_gwcnum_item_mfgoods.setText(dataBean.getCart_num() + "");
        }
        // The listener is replaced on every bind and captures this row's bean, so a recycled
        // holder acts on the item it currently shows.
        holder.iv_gwc_item_mfgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised locally before the server replies, and is taken back down if
                // the request fails or the server refuses it.
                dataBean.setCart_num(dataBean.getCart_num() + 1);
                // Writing the text directly updates the number before the full rebind.
                // notifyDataSetChanged then rebinds every row, which also makes the badge visible
                // when the count has just gone from 0 to 1.
                holder.tv_gwcnum_item_mfgoods.setText(dataBean.getCart_num() + "");
                // initAddCart only starts the request and returns before the reply arrives, so the
                // raised count stands until onNext or onError runs.
                initAddCart(dataBean);
                notifyDataSetChanged();
            }
        });
        // When the shared type value is "1", the second price line is hidden; otherwise it is
        // shown. It is set on each bind because rows are recycled.
        if("1".equals(MoFangTypeJudgeUtils.getInstance().getMf_type())){
            holder.tv_vipmoney_item_mfgoods.setVisibility(View.GONE);
        }else{
            holder.tv_vipmoney_item_mfgoods.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MFGoodsDetailsActivity.class);
                // The details screen receives the item through the "title_id" extra.
                intent.putExtra("title_id", dataBean.getTitle_id());
                context.startActivity(intent);
            }
        });
    }

    private void initAddCart(MoFangGoodsBean.DataBean dataBean) {
        // A new Retrofit client and service are built on each tap. The request runs on the io
        // scheduler and its callbacks run on the main thread, where touching views and calling
        // notifyDataSetChanged is allowed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService service = retrofit.create(MyService.class);
        // The call sends the current time, the stored token, the item's title_id and the shared
        // type value.
        service.getaddcart(SystemTime.getTime(),
                Token.getToken(context),
                dataBean.getTitle_id(),
                MoFangTypeJudgeUtils.getInstance().getMf_type())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangAddCartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull MoFangAddCartBean moFangAddCartBean) {
                        // The server message is shown whatever the result.
                        ToastUtil.showToast(moFangAddCartBean.getMsg());
                        // Any value other than exactly "1", including null, counts as a refusal
                        // and undoes the local increment, so a count raised from 2 to 3 goes back
                        // to 2.
                        if (!"1".equals(moFangAddCartBean.getSuccess())) {
                            dataBean.setCart_num(dataBean.getCart_num() - 1);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                        ApiException.toastError(e);
                        // A failed call undoes the increment the same way, after the error toast.
                        dataBean.setCart_num(dataBean.getCart_num() - 1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_img_item_mfgoods;
        private final TextView tv_title_item_mfgoods;
        private final TextView tv_miaoshu_item_mfgoods;
        private final TextView tv_yishou_item_mfgoods;
        private final TextView tv_money_item_mfgoods;
        private final TextView tv_vipmoney_item_mfgoods;
        private final TextView tv_gwcnum_item_mfgoods;
        private final ImageView iv_isgwc_item_mfgoods;
        private final ImageView iv_gwc_item_mfgoods;

        public ViewHolder(View view) {
            super(view);
            iv_img_item_mfgoods = view.findViewById(R.id.iv_img_item_mfgoods);
            tv_title_item_mfgoods = view.findViewById(R.id.tv_title_item_mfgoods);
            tv_miaoshu_item_mfgoods = view.findViewById(R.id.tv_miaoshu_item_mfgoods);
            tv_yishou_item_mfgoods = view.findViewById(R.id.tv_yishou_item_mfgoods);
            tv_money_item_mfgoods = view.findViewById(R.id.tv_money_item_mfgoods);
            tv_vipmoney_item_mfgoods = view.findViewById(R.id.tv_vipmoney_item_mfgoods);
            tv_gwcnum_item_mfgoods = view.findViewById(R.id.tv_gwcnum_item_mfgoods);
            iv_isgwc_item_mfgoods = view.findViewById(R.id.iv_isgwc_item_mfgoods);
            iv_gwc_item_mfgoods = view.findViewById(R.id.iv_gwc_item_mfgoods);
        }
    }

    /**
     * A callback that receives an item's title_id.
     */
    public interface GwcOnClickListener {
        void onGwcClick(String title_id);
    }

    private GwcOnClickListener gwcOnClickListener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setGwcOnClickListener(GwcOnClickListener gwcOnClickListener) {
        this.gwcOnClickListener = gwcOnClickListener;
    }
}
