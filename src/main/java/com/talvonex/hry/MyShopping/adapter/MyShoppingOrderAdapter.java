/*
 * Lists shopping orders from an ArrayList held by reference and filled by the caller. Binding
 * fills shop name, status text, a variety and item summary, a Glide-loaded image, title, price,
 * quantity and total. Three private methods each build a Retrofit client and call one MyService
 * order action with the time, token, an action string, "buy_zwmf_order", the oid and the order
 * number. They run on an io thread and show the server's msg as a toast on the main thread. The
 * receipt call also removes its row.
 */
package com.talvonex.hry.MyShopping.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyShopping.bean.MyShoppingOrderBean;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MFOrderCancelBean;
import com.talvonex.hry.enty.MFOrderShouHuoBean;
import com.talvonex.hry.enty.MFOrderWuLiuBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.IntBigUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyShoppingOrderAdapter extends RecyclerView.Adapter<MyShoppingOrderAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MyShoppingOrderBean.DataBean> list;
    private DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * The list is stored by reference, so later changes to it by the caller or by initShouHuo show
     * up here after a refresh.
     */
    public MyShoppingOrderAdapter(Context context, ArrayList<MyShoppingOrderBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_shopping_order, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final MyShoppingOrderBean.DataBean dataBean = list.get(i);
        viewHolder.tv_store_name.setText(dataBean.getShop_name());//店铺名称
        //状态
        viewHolder.tv_pay_my_order.setText(dataBean.getPay_str());

        // For count 2 and sum 5 this shows "共2个品种，5件商品".
        viewHolder.tv_pz_my_order.setText("共" + dataBean.getCount() + "个品种，" + dataBean.getSum() + "件商品");

        Glide.with(context).load(dataBean.getImg()).into(viewHolder.iv_photo);//图片
        viewHolder.tv_name.setText(dataBean.getTitle());//名称
        // The price string is parsed, formatted to two decimals, for example "12.5" to "12.50",
        // and then passed through IntBigUtils.changTVsize before being set as text.
        viewHolder.tv_price_value.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(dataBean.getPrice()))));//钱

        viewHolder.tv_num.setText("×" + dataBean.getNum());//件数


        // For a payment of "99.9" this shows "￥99.90元". A non-numeric payment throws
        // NumberFormatException during binding.
        viewHolder.tv_sfhj_my_order.setText("￥" + df.format(Double.parseDouble(dataBean.getPayment())) + "元");//钱


        // This view is hidden on every bound row.
        viewHolder.tv_ta_my_order.setVisibility(View.GONE);


    }

    /**
     * Sends the order cancel action "quxiao" and shows the returned msg. The list is not changed.
     */
    private void initQuXiao(String oid, String orderNo) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService service = retrofit.create(MyService.class);
        Observable<MFOrderCancelBean> observable = service.getordercancel(SystemTime.getTime(), Token.getToken(context), "quxiao", "buy_zwmf_order", oid, orderNo);
        // The request runs on the io scheduler and results come back on the main thread, so the
        // toast runs on the UI thread. Failures are only logged.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderCancelBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderCancelBean bean) {
                        ToastUtil.showToast(bean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the "chakanwuliu" action for the order and shows the server's msg as a toast. The list
     * is left unchanged.
     */
    private void initCKWL(String oid, String orderNo) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService service = retrofit.create(MyService.class);
        Observable<MFOrderWuLiuBean> observable = service.getorderwuliu(SystemTime.getTime(), Token.getToken(context), "chakanwuliu", "buy_zwmf_order", oid, orderNo);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderWuLiuBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderWuLiuBean bean) {
                        ToastUtil.showToast(bean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * position is captured when the call is made. When a response arrives, the row at that index
     * is removed whatever the msg says, and then the whole list is redrawn.
     */
    private void initShouHuo(String oid, final int position, String orderNo) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService service = retrofit.create(MyService.class);
        Log.e("王小明确认收货oid", "initShouHuo: " + oid);
        Observable<MFOrderShouHuoBean> observable = service.getordershouhuo(SystemTime.getTime(), Token.getToken(context), "shouhuo", "buy_zwmf_order", oid, orderNo);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderShouHuoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderShouHuoBean mFOrderShouHuoBean) {
                        ToastUtil.showToast(mFOrderShouHuoBean.getMsg());
                        // This removes from the same ArrayList the caller passed in, so the
                        // caller's copy of the data shrinks too.
                        list.remove(position);
                        notifyDataSetChanged();

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null, because the constructor stores it without a check and this
        // reads its size directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_store_name;
        private final TextView tv_pay_my_order;
        private final TextView tv_pz_my_order;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_price_value;
        private final TextView tv_num;
        private final TextView tv_sfhj_my_order;
        private final TextView tv_ta_my_order;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_pay_my_order = itemView.findViewById(R.id.tv_pay_my_order);
            tv_pz_my_order = itemView.findViewById(R.id.tv_pz_my_order);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price_value = itemView.findViewById(R.id.tv_price_value);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_sfhj_my_order = itemView.findViewById(R.id.tv_sfhj_my_order);
            tv_ta_my_order = itemView.findViewById(R.id.tv_ta_my_order);

        }


    }


}
