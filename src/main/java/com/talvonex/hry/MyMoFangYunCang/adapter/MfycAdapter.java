/*
 * Shows magic-cube goods in a RecyclerView, one row per item in the list passed in. Each row shows
 * the goods' image, title, label, sales count, price and a struck-through original price. It also
 * shows a cart badge whose visibility follows the item's cart_num. Tapping the cart icon raises
 * that count locally and then sends an add-to-cart request through initAddCart. Tapping anywhere
 * else on the row opens the goods detail screen and closes the hosting screen.
 */
package com.talvonex.hry.MyMoFangYunCang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MoFangAddCartBean;
import com.talvonex.hry.enty.MoFangGoodsBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.ui.MFGoodsDetailsActivity;
import com.talvonex.hry.ui.MoFangGoodsActivity;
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

public class MfycAdapter extends RecyclerView.Adapter<MfycAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored as given, not copied, so later changes to it show up here once
     * the adapter is notified.
     */
    private ArrayList<MoFangGoodsBean.DataBean> list;
    private GwcOnClickListener gwcOnClickListener;

    public MfycAdapter(ArrayList<MoFangGoodsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_mfgoods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so the click listeners below can capture it. They change the same
        // object that is stored in the list.
        final MoFangGoodsBean.DataBean dataBean = list.get(position);
        Glide.with(context).load(dataBean.getGoods_img()).into(holder.iv_img_item_mfgoods);
        holder.tv_title_item_mfgoods.setText(dataBean.getTitle());
        holder.tv_miaoshu_item_mfgoods.setText(dataBean.getLabel());
        // The sales count is wrapped in fixed text that says how many have been sold.
        holder.tv_yishou_item_mfgoods.setText("已售" + dataBean.getGoods_sales() + "件");
        // How the price is formatted is left to IntBigUtils.changTVsize; the adapter only sets the
        // text it returns.
        holder.tv_money_item_mfgoods.setText(IntBigUtils.changTVsize(dataBean.getPrice()));
        holder.tv_vipmoney_item_mfgoods.setText("原价  ￥" + dataBean.getPrice_vip());
        // setFlags replaces the paint's whole flag set, keeping only anti-aliasing and
        // strike-through.
        holder.tv_vipmoney_item_mfgoods.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // A count of zero hides both the cart icon and the number. Any other value shows both,
        // with the count as text.
        if (dataBean.getCart_num() == 0) {
            holder.iv_isgwc_item_mfgoods.setVisibility(View.GONE);
            holder.tv_gwcnum_item_mfgoods.setVisibility(View.GONE);
        } else {
            holder.iv_isgwc_item_mfgoods.setVisibility(View.VISIBLE);
            holder.tv_gwcnum_item_mfgoods.setVisibility(View.VISIBLE);
            holder.tv_gwcnum_item_mfgoods.setText("" + dataBean.getCart_num());
        }

        holder.iv_gwc_item_mfgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count goes up before the request is sent and is not changed by its result.
                // For example, 0 becomes 1 even if the call later fails.
                dataBean.setCart_num(dataBean.getCart_num() + 1);
                holder.tv_gwcnum_item_mfgoods.setText("" + dataBean.getCart_num());
                initAddCart(dataBean.getTitle_id());
                // Rebinds every row so the badge visibility is worked out again from cart_num.
                // When the count goes from 0 to 1, this is what makes the hidden badge appear.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes title_id to the detail screen and then finishes the host. This needs the
                // adapter's context to be a MoFangGoodsActivity, otherwise the cast throws.
                Intent intent = new Intent(context, MFGoodsDetailsActivity.class);
                intent.putExtra("title_id", dataBean.getTitle_id());
                context.startActivity(intent);
                ((MoFangGoodsActivity) context).finish();
            }
        });
    }

    /**
     * 加购物车的接口
     */
    private void initAddCart(String title_id) {
        // A new Retrofit service is built on every add-to-cart tap, using Gson for parsing and
        // RxJava2 for the call.
        MyService myService = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyService.class);
        // Sends the current time, the stored token, the goods id and the shared type value. The
        // work runs on the IO scheduler and the result comes back on the main thread, where the
        // toast can be shown.
        myService.getaddcart(SystemTime.getTime(), Token.getToken(context), title_id, MoFangTypeJudgeUtils.getInstance().getMf_type())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangAddCartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangAddCartBean moFangAddCartBean) {
                        //加购物车接口
                        ToastUtil.showToast(moFangAddCartBean.getMsg());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, so the cart count already raised on screen
                        // stays as it is.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public int getItemCount() {
        // The row count always equals the size of the held list.
        return list.size();
    }

    /**
     * Stores a callback that takes a goods id. Nothing else in this adapter calls it.
     */
    public void setGwcOnClickListener(GwcOnClickListener gwcOnClickListener) {
        this.gwcOnClickListener = gwcOnClickListener;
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

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img_item_mfgoods = itemView.findViewById(R.id.iv_img_item_mfgoods);
            tv_title_item_mfgoods = itemView.findViewById(R.id.tv_title_item_mfgoods);
            tv_miaoshu_item_mfgoods = itemView.findViewById(R.id.tv_miaoshu_item_mfgoods);
            tv_yishou_item_mfgoods = itemView.findViewById(R.id.tv_yishou_item_mfgoods);
            tv_money_item_mfgoods = itemView.findViewById(R.id.tv_money_item_mfgoods);
            tv_vipmoney_item_mfgoods = itemView.findViewById(R.id.tv_vipmoney_item_mfgoods);
            tv_gwcnum_item_mfgoods = itemView.findViewById(R.id.tv_gwcnum_item_mfgoods);
            iv_isgwc_item_mfgoods = itemView.findViewById(R.id.iv_isgwc_item_mfgoods);
            iv_gwc_item_mfgoods = itemView.findViewById(R.id.iv_gwc_item_mfgoods);
        }
    }

    public interface GwcOnClickListener {
        void onGwcClick(String good_id);
    }

}
