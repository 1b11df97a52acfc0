/*
 * Shows a list of shopping orders as rows of a RecyclerView and turns each row's buttons and row
 * clicks into screen launches or server requests. onBindViewHolder fills a row from one
 * MyOrderBean.DataBean. It picks the button labels from the is_pay code, then attaches click
 * listeners according to the labels it has just set. Cancel and confirm-receipt each build a
 * Retrofit client and send a request on the io scheduler; the reply is handled on the Android main
 * thread. The adapter and those callbacks share the caller's list, so a removal in either place
 * changes what the RecyclerView shows.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.MyTaoHua.ui.OrderCommitActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MFOrderCancelBean;
import com.talvonex.hry.enty.MFOrderShouHuoBean;
import com.talvonex.hry.enty.MFOrderWuLiuBean;
import com.talvonex.hry.enty.MyOrderBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.ui.LogisticsActivity;
import com.talvonex.hry.ui.MyOrderActivity;
import com.talvonex.hry.ui.OrderDetailActivity;
import com.talvonex.hry.ui.SubmitOrderActivity;
import com.talvonex.hry.utils.IntBigUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rows come from the same list the caller passed in, so code outside the adapter that changes that
 * list must call a notify method afterwards.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to start activities and to read the token. Cancel casts it to
     * MyOrderActivity, so this adapter needs that activity as its context whenever the cancel
     * button can be shown.
     */
    private Context context;
    /**
     * Kept by reference, not copied. Removals made by cancel and by a successful confirm-receipt
     * also change the caller's list.
     */
    private ArrayList<MyOrderBean.DataBean> list;
    /**
     * Always prints two decimals and at least one integer digit, with no grouping: 12 gives
     * "12.00", 0.456 gives "0.46" and 3.5 gives "3.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Both arguments are stored as given. A null list would fail the first time getItemCount is
     * called.
     */
    public MyOrderAdapter(Context context, ArrayList<MyOrderBean.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * RecyclerView calls this once per row view it needs; later binds reuse the holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //inflate()第一个参数：加载的布局文件;第二个参数，当前布局最外层的父布局；第三个参数，是否添加到父布局中
        View inflate = inflater.inflate(R.layout.item_my_order, parent, false);
        // The holder looks up all child views once here, so binding does no view lookups.
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    /**
     * Binds row position to the holder. A recycled holder keeps the visibility, labels and
     * listeners of its last binding until this method overwrites them. That is why each is_pay
     * branch sets the visibility of the buttons it touches.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_store_name.setText(list.get(position).getShop_name());//小店名称
        holder.tv_pay_my_order.setText(list.get(position).getPay_str());//支付状态
        // With count 2 and sum 5 this reads "共2个品种，5件商品". Count and sum go into the string as they
        // are, without formatting.
        holder.tv_pz_my_order.setText("共" + list.get(position).getCount() + "个品种，" + list.get(position).getSum() + "件商品");
        Glide.with(context).load(list.get(position).getImg()).into(holder.iv_photo);//商品图片
        holder.tv_name.setText(list.get(position).getTitle());//商品名称
        // parseDouble throws on a null or non-numeric price, so the server must send a number
        // here. For "12.5", df gives "12.50", and that string is passed to IntBigUtils.changTVsize
        // before it is shown.
        holder.tv_price_value.setText(IntBigUtils.changTVsize(df.format(Double.parseDouble(list.get(position).getPrice()))));//商品价格
        holder.tv_num.setText("×"+list.get(position).getNum());//数量
        // The discount is parsed and formatted the same way. For "3" the text becomes "优惠扣减  - ¥
        // 3.00".
        holder.tv_yhkj_my_order.setText("优惠扣减  - ¥ " + df.format(Double.parseDouble(list.get(position).getEnd_discount())));//优惠扣减金额
        holder.tv_sfhj_my_order.setText("¥" + df.format(Double.parseDouble(list.get(position).getPayment())));//实付金额
        Log.e("王小明ispay", "onBindViewHolder: " + list.get(position).getIs_pay());
        //  0未付款 1待发货  2 待收货  3 已收货
        if (list.get(position).getIs_pay().equals("0")){//未支付
            holder.btn_ckwl_order_detail.setVisibility(View.VISIBLE);
            holder.btn_qrsh_order_detail.setVisibility(View.VISIBLE);
            holder.btn_ckwl_order_detail.setText("取消");
            holder.btn_qrsh_order_detail.setText("去付款");
            holder.rl_ts.setVisibility(View.VISIBLE);
        }else if (list.get(position).getIs_pay().equals("1")){//待发货
            holder.btn_ckwl_order_detail.setVisibility(View.GONE);//隐藏控件
            holder.btn_qrsh_order_detail.setVisibility(View.GONE);
            holder.rl_ts.setVisibility(View.GONE);
        }else if (list.get(position).getIs_pay().equals("2")){//待收货
            holder.btn_ckwl_order_detail.setVisibility(View.VISIBLE);
            holder.btn_qrsh_order_detail.setVisibility(View.VISIBLE);
            holder.btn_ckwl_order_detail.setText("查看物流");
            holder.btn_qrsh_order_detail.setText("确认收货");
            holder.rl_ts.setVisibility(View.GONE);
        }else if (list.get(position).getIs_pay().equals("3")){//已收货
            holder.btn_ckwl_order_detail.setVisibility(View.VISIBLE);
            holder.btn_ckwl_order_detail.setText("查看物流");
            holder.btn_qrsh_order_detail.setVisibility(View.GONE);
            holder.rl_ts.setVisibility(View.GONE);
        }

        // The marker is shown only when end_uid is not "0". The same test later decides whether
        // the status, phone and name extras are added.
        if (list.get(position).getEnd_uid().equals("0")) {
            holder.tv_ta_my_order.setVisibility(View.GONE);
        } else {
            holder.tv_ta_my_order.setVisibility(View.VISIBLE);
        }

        //确认收货
        if (holder.btn_qrsh_order_detail.getText().equals("确认收货")){
            holder.btn_qrsh_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured at bind time. The listener reads
                    // the list at that index when clicked.
                    Log.e("王小明确认收货oid", "onClick: "+ list.get(position).getOid());
                    // The item is looked up inside initShouHuo before the request goes out. The
                    // row is removed only later, when the reply reports success.
                    initShouHuo(list.get(position).getOid(),position,list.get(position).getType());
                    // Rebinds every row right away, before the server has answered. The removal
                    // itself comes from initShouHuo's callback.
                    notifyDataSetChanged();
                }
            });
        }

        //去付款
        if (holder.btn_qrsh_order_detail.getText().equals("去付款")) {
            holder.btn_qrsh_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "0" goes to SubmitOrderActivity; any other type, including null, goes
                    // to the shop branch with OrderCommitActivity. Before launching, the shared
                    // MoFangTypeJudgeUtils value is set to "1" only when mf_type is "1", and to
                    // "0" otherwise.
                    if ("0".equals(list.get(position).getType())) {
                        if ("1".equals(list.get(position).getMf_type())) {
                            MoFangTypeJudgeUtils.getInstance().setMf_type("1");
                        } else {
                            MoFangTypeJudgeUtils.getInstance().setMf_type("0");
                        }
                        Intent intent = new Intent(context, SubmitOrderActivity.class);
                        intent.putExtra("oid", list.get(position).getOid());
                        intent.putExtra("aid", list.get(position).getAid());
                        intent.putExtra("cartid", list.get(position).getCartid());
                        intent.putExtra("title_id", list.get(position).getTitle_id());
                        intent.putExtra("num", list.get(position).getNum());
                        // For end_uid "5" the intent gets status "1" plus the phone and name from
                        // end_uid_arr, so end_uid_arr must not be null. For "0" none of the three
                        // extras is added.
                        if (!list.get(position).getEnd_uid().equals("0")) {
                            intent.putExtra("status", "1");
                            intent.putExtra("phone", list.get(position).getEnd_uid_arr().getEnd_phone());
                            intent.putExtra("name", list.get(position).getEnd_uid_arr().getEnd_name_str());
                        }
                        // A null cartid gives is_cartid "1" and any non-null cartid gives "2". The
                        // cartid extra itself is still put, even when it is null.
                        if (list.get(position).getCartid() == null) {
                            intent.putExtra("is_cartid", "1");//代表不是购物车过来的
                        } else {
                            intent.putExtra("is_cartid", "2");//代表是购物车过来的
                        }
                        context.startActivity(intent);
                    } else {//小店
                        // The shop branch shows a toast and then sends the same extras as the type
                        // "0" branch, but to OrderCommitActivity.
                        ToastUtil.showToast("小店详情");
                        Intent intent = new Intent(context, OrderCommitActivity.class);
                        intent.putExtra("oid", list.get(position).getOid());
                        intent.putExtra("aid", list.get(position).getAid());
                        intent.putExtra("cartid", list.get(position).getCartid());
                        intent.putExtra("title_id", list.get(position).getTitle_id());
                        intent.putExtra("num", list.get(position).getNum());
                        if (!list.get(position).getEnd_uid().equals("0")) {
                            intent.putExtra("status", "1");
                            intent.putExtra("phone", list.get(position).getEnd_uid_arr().getEnd_phone());
                            intent.putExtra("name", list.get(position).getEnd_uid_arr().getEnd_name_str());
                        }
                        if (list.get(position).getCartid() == null) {//等于null说明不是购物车过来的
                            intent.putExtra("is_cartid", "1");
                        } else {
                            intent.putExtra("is_cartid", "2");//代表是购物车过来的
                        }
                        context.startActivity(intent);
                    }

                }
            });
        }

        //查看物流
        if (holder.btn_ckwl_order_detail.getText().equals("查看物流")){
            holder.btn_ckwl_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看物流
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    // The identifier is the same "buy_zwmf_order" string that the network methods
                    // send. LogisticsActivity receives it together with the order's oid and type.
                    intent.putExtra("SkipUIIdentifier", "buy_zwmf_order");
                    Log.e("王小明查看物流oid", "onNext: "+list.get(position).getOid() );
                    intent.putExtra("oid", list.get(position).getOid());
                    intent.putExtra("type", list.get(position).getType());
                    context.startActivity(intent);

                }
            });
        }

        //取消
        if (holder.btn_ckwl_order_detail.getText().equals("取消")) {
            holder.btn_ckwl_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel request is sent, and the row is then removed locally without
                    // waiting for its reply. The server's message appears later as a toast from
                    // initQuXiao's onNext. A new MyOrderActivity is started and the current one is
                    // finished, which reloads the screen.
                    initQuXiao(list.get(position).getOid(), list.get(position).getType());
                    // The cast throws ClassCastException unless the adapter was built with a
                    // MyOrderActivity as its context.
                    MyOrderActivity activity=(MyOrderActivity)context;
                    list.remove(position);
                    notifyDataSetChanged();
                    context.startActivity(new Intent(context, MyOrderActivity.class));
                    activity.finish();
                }
            });
        }

        //Item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("0".equals(list.get(position).getType())) {
                    if ("1".equals(list.get(position).getMf_type())) {
                        MoFangTypeJudgeUtils.getInstance().setMf_type("1");
                    } else {
                        MoFangTypeJudgeUtils.getInstance().setMf_type("0");
                    }
                    // Unlike the labels above, this branch is chosen from is_pay directly. Type
                    // "0" with is_pay "0" gives the same intent as the pay button.
                    if (list.get(position).getIs_pay().equals("0")){
                        Intent intent = new Intent(context, SubmitOrderActivity.class);
                        intent.putExtra("oid", list.get(position).getOid());
                        intent.putExtra("aid", list.get(position).getAid());
                        intent.putExtra("cartid", list.get(position).getCartid());
                        intent.putExtra("title_id", list.get(position).getTitle_id());
                        intent.putExtra("num", list.get(position).getNum());
                        if (!list.get(position).getEnd_uid().equals("0")) {
                            intent.putExtra("status", "1");
                            intent.putExtra("phone", list.get(position).getEnd_uid_arr().getEnd_phone());
                            intent.putExtra("name", list.get(position).getEnd_uid_arr().getEnd_name_str());
                        }
                        if (list.get(position).getCartid() == null) {//等于null说明不是购物车过来的
                            intent.putExtra("is_cartid", "1");
                        } else {
                            intent.putExtra("is_cartid", "2");//代表是购物车过来的
                        }
                        context.startActivity(intent);
                    }else if (list.get(position).getIs_pay().equals("1")){//待发货
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("ispay", "1");
                        intent.putExtra("oid",list.get(position).getOid());
                        context.startActivity(intent);
                    }else if (list.get(position).getIs_pay().equals("2")){//待收货
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("ispay", "2");
                        intent.putExtra("oid",list.get(position).getOid());
                        context.startActivity(intent);
                    }else if (list.get(position).getIs_pay().equals("3")){//已收货
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("ispay", "3");
                        intent.putExtra("oid",list.get(position).getOid());
                        context.startActivity(intent);
                    }

                } else {//小店
                    if (list.get(position).getIs_pay().equals("0")){
                        Intent intent = new Intent(context, OrderCommitActivity.class);
                        intent.putExtra("oid", list.get(position).getOid());
                        intent.putExtra("aid", list.get(position).getAid());
                        intent.putExtra("cartid", list.get(position).getCartid());
                        intent.putExtra("title_id", list.get(position).getTitle_id());
                        intent.putExtra("num", list.get(position).getNum());
                        if (!list.get(position).getEnd_uid().equals("0")) {
                            intent.putExtra("status", "1");
                            intent.putExtra("phone", list.get(position).getEnd_uid_arr().getEnd_phone());
                            intent.putExtra("name", list.get(position).getEnd_uid_arr().getEnd_name_str());
                        }
                        if (list.get(position).getCartid() == null) {//等于null说明不是购物车过来的
                            intent.putExtra("is_cartid", "1");
                        } else {
                            intent.putExtra("is_cartid", "2");//代表是购物车过来的
                        }
                        context.startActivity(intent);
                    }else if (list.get(position).getIs_pay().equals("1")){//待发货
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("ispay", "1");
                        intent.putExtra("shop_product_type", "1");//小店标识
                        intent.putExtra("oid",list.get(position).getOid());
                        context.startActivity(intent);
                    }else if (list.get(position).getIs_pay().equals("2")){//待收货
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("shop_product_type","1");//小店标识
                        intent.putExtra("ispay", "2");
                        intent.putExtra("oid",list.get(position).getOid());
                        context.startActivity(intent);
                    }else if (list.get(position).getIs_pay().equals("3")){//已收货
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("shop_product_type","1");//小店标识
                        intent.putExtra("ispay", "3");
                        intent.putExtra("oid",list.get(position).getOid());
                        context.startActivity(intent);
                    }

                }

            }
        });
    }

    //取消订单
    private void initQuXiao(String oid, String type) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService=build.create(MyService.class);
        // The first two arguments come from SystemTime and Token, read when the call is made.
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) lets
        // onNext show a toast.
        myService.getordercancel(SystemTime.getTime(),Token.getToken(context),"quxiao","buy_zwmf_order",oid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderCancelBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderCancelBean mfOrderCancelBean) {
                        // Any reply that parses, success or failure, only shows the server's msg.
                        // The list is changed by the click handler, not here.
                        ToastUtil.showToast(mfOrderCancelBean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are only logged; the user sees no toast.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //查看物流
    private void initCKWL(String oid, String type) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = build.create(MyService.class);
        myService.getorderwuliu(SystemTime.getTime(), Token.getToken(context), "chakanwuliu", "buy_zwmf_order", oid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderWuLiuBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderWuLiuBean mfOrderWuLiuBean) {
                        ToastUtil.showToast(mfOrderWuLiuBean.getMsg());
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

    //确认收货
    private void initShouHuo(String oid, int position,String type) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService=build.create(MyService.class);
        // The item object is captured before the async call. list.remove(item) then removes that
        // element even if positions change before the reply comes back.
        final MyOrderBean.DataBean item = list.get(position);
        Log.e("王小明确认收货oid", "initShouHuo: "+oid);
        myService.getordershouhuo(SystemTime.getTime(),Token.getToken(context),"shouhuo","buy_zwmf_order",oid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderShouHuoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderShouHuoBean mfOrderShouHuoBean) {
                        ToastUtil.showToast(mfOrderShouHuoBean.getMsg());
                        // When success is missing or any value other than "1", only the toast is
                        // shown and the row stays.
                        if (!"1".equals(mfOrderShouHuoBean.getSuccess())) {
                            return;
                        }
                        // remove(Object) drops the first element equal to item. If another removal
                        // already took it out, nothing is removed.
                        list.remove(item);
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


    /**
     * Reads the shared list each time, so removals made by the click handlers and callbacks show
     * up after the notify call.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's child views, found once per inflated row. Binding sets text, visibility and
     * listeners on these same views each time the holder is reused.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_store_name;
        private final TextView tv_pay_my_order;
        private final TextView tv_pz_my_order;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_price_value;
        private final TextView tv_num;
        private final TextView tv_yhkj_my_order;
        private final TextView tv_sfhj_my_order;
        private final TextView tv_ta_my_order;
        private final Button btn_ckwl_order_detail;
        private final Button btn_qrsh_order_detail;
        private final RelativeLayout rl_ts;

        /**
         * Each id must exist in item_my_order. A missing id leaves its field null, and the first
         * bind that uses it throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_pay_my_order = itemView.findViewById(R.id.tv_pay_my_order);
            tv_pz_my_order = itemView.findViewById(R.id.tv_pz_my_order);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price_value = itemView.findViewById(R.id.tv_price_value);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_yhkj_my_order = itemView.findViewById(R.id.tv_yhkj_my_order);
            tv_sfhj_my_order = itemView.findViewById(R.id.tv_sfhj_my_order);
            tv_ta_my_order = itemView.findViewById(R.id.tv_ta_my_order);
            btn_ckwl_order_detail = itemView.findViewById(R.id.btn_ckwl_order_detail);
            btn_qrsh_order_detail = itemView.findViewById(R.id.btn_qrsh_order_detail);
            rl_ts = itemView.findViewById(R.id.rl_ts);
        }
    }
}
