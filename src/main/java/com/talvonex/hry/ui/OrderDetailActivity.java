/*
 * Shows one order's details. The order id, payment state and product type arrive as Intent extras;
 * onCreate builds the views and then requests the detail from the server, and the Rx observer
 * fills the text views, the goods list and the optional rows on the main thread. The goods list is
 * shared by reference with ExpOrderDetailAdapter, so refilling it and notifying the adapter
 * redraws the expandable list. Clicks open the logistics screen, send the receipt confirmation,
 * copy the order number or open the dialer, and a confirmed receipt updates the status text and
 * hides its button.
 */
package com.talvonex.hry.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.ExpOrderDetailAdapter;
import com.talvonex.hry.enty.MFOrderDetailBean;
import com.talvonex.hry.enty.MFOrderShouHuoBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.NestedExpandaleListView;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.T;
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

public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_title;
    private RelativeLayout rl_toolbar_shopping_trolley;
    private TextView tv_ddbh_order_detail, copy_order_detail, tv_fksj_order_detail;
    private ImageView iv_location_order_detail;
    private TextView tv_name_order_detail, tv_phone_order_detail, tv_location_order_detail;
    private RelativeLayout rl_location_order_detail;
    private NestedExpandaleListView elv_order_detail;
    private TextView tv_spzj_order_detail, tv_yhkj_order_detail, tv_kuaidi_order_detail, tv_yfhj_order_detail, tv_ktxkj_order_detail, tv_hbkj_order_detail, tv_sfje_order_detail, tv_zffs_order_detail;
    private Button btn_ckwl_order_detail, btn_qrsh_order_detail;
    private TextView tv_ddzt_order_detail;
    private RelativeLayout ll_jiesuan;
    /**
     * Same instance handed to ExpOrderDetailAdapter in initView; onNext mutates it in place
     * instead of replacing it so the adapter keeps seeing the current goods.
     */
    private ArrayList<MFOrderDetailBean.DataBean.GoodsBeanX> list;
    private ExpOrderDetailAdapter expOrderDetailAdapter;
    /**
     * Order number taken from the server response in onNext, not from the oid extra; it is what
     * the copy action puts on the clipboard.
     */
    private String ddbh;
    private String oid;
    private String type;
    /**
     * Always prints two decimals with at least one integer digit, e.g. "12.5" becomes "12.50" and
     * ".5" becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private TextView tv_lxkf;
    private RelativeLayout rl_yhkj_order_detail;
    private View v_yhkj_order_detail;
    private TextView tv_bdgr_order_detail;
    private TextView tv_bdgrname_order_detail;
    private TextView tv_bdgrphone_order_detail;
    private RelativeLayout rl_ktxkj_order_detail;
    private View v_ktxkj_order_detail;
    private RelativeLayout rl_hbkj_order_detail;
    private View v_hbkj_order_detail;
    private LinearLayout ll_bdgr;
    /**
     * Overwritten in initData by the Intent extra; "1" selects the mall endpoints, any other value
     * (including a missing extra, which gives null) selects the other ones.
     */
    private String shop_product_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData: initData changes the two buttons and its callback
        // fills list and expOrderDetailAdapter, all of which initView creates.
        setContentView(R.layout.activity_order_detail);
        initView();
        initData();
    }

    /**
     * Reads the extras, sets up the action buttons from ispay, then fetches the detail
     * asynchronously; the views keep their layout values until onNext runs.
     */
    private void initData() {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final MyService service = retrofit.create(MyService.class);

        Intent intent = getIntent();
        oid = intent.getStringExtra("oid");
        shop_product_type = intent.getStringExtra("shop_product_type");
        String ispay = intent.getStringExtra("ispay");
        intent.getStringExtra("type");
        // ispay "1" hides both buttons, "2" labels both, "3" labels only the logistics button and
        // hides the other; any other value leaves the layout's text, and onClick only acts on a
        // button whose text equals the label set here.
        if (ispay.equals("1")) {
            btn_ckwl_order_detail.setVisibility(View.GONE);
            btn_qrsh_order_detail.setVisibility(View.GONE);
        } else if (ispay.equals("2")) {
            btn_ckwl_order_detail.setText("查看物流");
            btn_qrsh_order_detail.setText("确认收货");
        } else if (ispay.equals("3")) {
            btn_ckwl_order_detail.setText("查看物流");
            btn_qrsh_order_detail.setVisibility(View.GONE);
        }
        Log.e("订单详情ispay", "initData: " + ispay);
        Log.e("订单详情oid", "initData: " + oid);

       Observable<MFOrderDetailBean> dataObservable;

        // TextUtils.equals accepts null, so a missing shop_product_type falls to the else branch;
        // only that branch also sends the type from MoFangTypeJudgeUtils.
        if (TextUtils.equals("1",shop_product_type)){
            dataObservable = service.getMallOrderDetail(
                    SystemTime.getTime(),
                    Token.getToken(this),
                    ispay,
                    oid
            );
        }else {
            dataObservable = service.getorderdetail(SystemTime.getTime(), Token.getToken(this), ispay, oid,
                    MoFangTypeJudgeUtils.getInstance().getMf_type());
        }
        // The request runs on the IO scheduler and the observer runs on the main thread, which is
        // required because every callback touches views.
        dataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MFOrderDetailBean mfOrderDetailBean) {
                        // Clearing before addAll makes a repeated delivery replace the goods
                        // rather than append to them.
                        list.clear();
                        list.addAll(mfOrderDetailBean.getData().getGoods());
                        //订单状态
                        tv_ddzt_order_detail.setText(mfOrderDetailBean.getData().getFk_str());
                        //订单编号
                        ddbh = mfOrderDetailBean.getData().getOid();
                        tv_ddbh_order_detail.setText("订单编号：" + ddbh);
                        //付款时间
                        tv_fksj_order_detail.setText("付款时间：" + mfOrderDetailBean.getData().getFk_time());
                        //收货人
                        tv_name_order_detail.setText(mfOrderDetailBean.getData().getPerson());
                        //收货人电话
                        tv_phone_order_detail.setText(mfOrderDetailBean.getData().getTel());
                        //收货地址
                        tv_location_order_detail.setText(mfOrderDetailBean.getData().getAddress());
                        //商品总价
                        tv_spzj_order_detail.setText("￥ " + mfOrderDetailBean.getData().getOrder_money());
                        // End_uid "0" hides the whole block holding that user's nickname and
                        // phone; any other value shows it with the returned nickname and phone.
                        if (mfOrderDetailBean.getData().getEnd_uid().equals("0")) {
                            ll_bdgr.setVisibility(View.GONE);
                        } else {
                            ll_bdgr.setVisibility(View.VISIBLE);
                            tv_bdgrname_order_detail.setText(mfOrderDetailBean.getData().getEnd_user_nickname());
                            tv_bdgrphone_order_detail.setText(mfOrderDetailBean.getData().getEnd_user_phone());
                        }
                        //用户优惠
                        if (mfOrderDetailBean.getData().getEnd_discount().equals("0.00")) {
                            // The comparisons are on exact strings, so "0.00" hides the row and
                            // its divider, while "0" or "0.0" would still show it as e.g. "- ￥ 0".
                            rl_yhkj_order_detail.setVisibility(View.GONE);
                            v_yhkj_order_detail.setVisibility(View.GONE);
                        } else {
                            tv_yhkj_order_detail.setText("- ￥ " + mfOrderDetailBean.getData().getEnd_discount());
                        }
                        //快递费
                        if (mfOrderDetailBean.getData().getKdfy().equals("0.00")) {
                            tv_kuaidi_order_detail.setText("快递（包邮）");
                        } else {
                            tv_kuaidi_order_detail.setText("快递费：" + mfOrderDetailBean.getData().getKdfy());
                        }
                        //应付金额
                        tv_yfhj_order_detail.setText("￥ " + df.format(Double.parseDouble(mfOrderDetailBean.getData().getPayment())));
                        //可提现优惠
                        if (mfOrderDetailBean.getData().getRucommission().equals("0.00")) {
                            rl_ktxkj_order_detail.setVisibility(View.GONE);
                            v_ktxkj_order_detail.setVisibility(View.GONE);
                        } else {
                            tv_ktxkj_order_detail.setText("￥ " + mfOrderDetailBean.getData().getRucommission());
                        }
                        //购物券优惠
                        if (mfOrderDetailBean.getData().getRudjq().equals("0.00")) {
                            rl_hbkj_order_detail.setVisibility(View.GONE);
                            v_hbkj_order_detail.setVisibility(View.GONE);
                        } else {
                            tv_hbkj_order_detail.setText("- ￥ " + mfOrderDetailBean.getData().getRudjq());
                        }
                        //实付金额
                        tv_sfje_order_detail.setText("￥ " + df.format(Double.parseDouble(mfOrderDetailBean.getData().getPayment())));
                        //支付方式
                        if (mfOrderDetailBean.getData().getFk_type().equals("yue")) {
                            // Three independent checks; a Fk_type other than these three leaves
                            // the layout's default text in the payment method view.
                            tv_zffs_order_detail.setText("余额");
                        }
                        if (mfOrderDetailBean.getData().getFk_type().equals("alipay")) {
                            tv_zffs_order_detail.setText("支付宝");
                        }
                        if (mfOrderDetailBean.getData().getFk_type().equals("wechat_app")) {
                            tv_zffs_order_detail.setText("微信");
                        }
                        // Notify first so getGroupCount reflects the new list, then expand every
                        // group so all goods are visible.
                        expOrderDetailAdapter.notifyDataSetChanged();
                        for (int i = 0; i < expOrderDetailAdapter.getGroupCount(); i++) {
                            elv_order_detail.expandGroup(i);
                        }
                        // Returning true consumes group clicks, so the groups stay expanded; the
                        // listener is set again on every delivery.
                        elv_order_detail.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the screen keeps its layout defaults and
                        // the empty list.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds views and listeners and attaches the adapter to the still-empty list, so the list
     * renders nothing until the detail arrives.
     */
    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_lxkf = findViewById(R.id.tv_lxkf);
        tv_lxkf.setOnClickListener(this);
        rl_toolbar_shopping_trolley = findViewById(R.id.rl_toolbar_shopping_trolley);
        tv_ddbh_order_detail = findViewById(R.id.tv_ddbh_order_detail);
        copy_order_detail = findViewById(R.id.copy_order_detail);
        copy_order_detail.setOnClickListener(this);
        tv_fksj_order_detail = findViewById(R.id.tv_fksj_order_detail);
        iv_location_order_detail = findViewById(R.id.iv_location_order_detail);
        tv_name_order_detail = findViewById(R.id.tv_name_order_detail);
        tv_phone_order_detail = findViewById(R.id.tv_phone_order_detail);
        tv_location_order_detail = findViewById(R.id.tv_location_order_detail);
        rl_location_order_detail = findViewById(R.id.rl_location_order_detail);
        elv_order_detail = findViewById(R.id.elv_order_detail);
        tv_spzj_order_detail = findViewById(R.id.tv_spzj_order_detail);
        tv_yhkj_order_detail = findViewById(R.id.tv_yhkj_order_detail);
        tv_kuaidi_order_detail = findViewById(R.id.tv_kuaidi_order_detail);
        tv_yfhj_order_detail = findViewById(R.id.tv_yfhj_order_detail);
        tv_ktxkj_order_detail = findViewById(R.id.tv_ktxkj_order_detail);
        tv_hbkj_order_detail = findViewById(R.id.tv_hbkj_order_detail);
        tv_sfje_order_detail = findViewById(R.id.tv_sfje_order_detail);
        tv_zffs_order_detail = findViewById(R.id.tv_zffs_order_detail);
        btn_ckwl_order_detail = findViewById(R.id.btn_ckwl_order_detail);
        btn_ckwl_order_detail.setOnClickListener(this);
        btn_qrsh_order_detail = findViewById(R.id.btn_qrsh_order_detail);
        btn_qrsh_order_detail.setOnClickListener(this);
        ll_jiesuan = findViewById(R.id.ll_jiesuan);
        tv_ddzt_order_detail = findViewById(R.id.tv_ddzt_order_detail);
        list = new ArrayList<>();
        expOrderDetailAdapter = new ExpOrderDetailAdapter(this, list);
        elv_order_detail.setAdapter(expOrderDetailAdapter);
        rl_yhkj_order_detail = findViewById(R.id.rl_yhkj_order_detail);
        v_yhkj_order_detail = findViewById(R.id.v_yhkj_order_detail);
        rl_ktxkj_order_detail = findViewById(R.id.rl_ktxkj_order_detail);
        v_ktxkj_order_detail = findViewById(R.id.v_ktxkj_order_detail);
        rl_hbkj_order_detail = findViewById(R.id.rl_hbkj_order_detail);
        v_hbkj_order_detail = findViewById(R.id.v_hbkj_order_detail);
        tv_bdgr_order_detail = findViewById(R.id.tv_bdgr_order_detail);
        tv_bdgrname_order_detail = findViewById(R.id.tv_bdgrname_order_detail);
        tv_bdgrphone_order_detail = findViewById(R.id.tv_bdgrphone_order_detail);
        ll_bdgr = findViewById(R.id.ll_bdgr);
    }

    @Override
    public void onClick(View v) {
        // Handles the back arrow, both action buttons, the copy label and the dial label
        // registered in initView.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_ckwl_order_detail: //查看物流
                // The label check keeps a button whose text was never set by initData from opening
                // the logistics screen.
                if (btn_ckwl_order_detail.getText().equals("查看物流")) {
                    Intent intent_wl = new Intent(this, LogisticsActivity.class);
                    intent_wl.putExtra("SkipUIIdentifier", "buy_zwmf_order");
                    intent_wl.putExtra("oid", oid);
                    startActivity(intent_wl);
                }
                break;
            case R.id.btn_qrsh_order_detail: //确认收货
                // Passes the product type field so the confirmation goes with the same type that
                // chose the detail endpoint.
                if (btn_qrsh_order_detail.getText().equals("确认收货")) {
                    initShouHuo(shop_product_type);
                }
                break;
            case R.id.copy_order_detail: //复制
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies ddbh, which is filled only after the detail response arrives.
                ClipData mClipData = ClipData.newPlainText("oid", ddbh);
                cmb.setPrimaryClip(mClipData);
                T.showMessage(OrderDetailActivity.this, "复制成功！");
                break;
            case R.id.tv_lxkf:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
            default:
                break;
        }
    }

    /**
     * Confirms receipt of the order held in oid. The status and button change only after the
     * server confirms; errors are only logged.
     */
    private void initShouHuo(String shop_product_type) {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
       final MyService service = retrofit.create(MyService.class);
       // Arguments go as time, token, the action "shouhuo", the order category "buy_zwmf_order",
       // the order id, then the product type.
       service.getordershouhuo(
                    SystemTime.getTime(),
                    Token.getToken(this),
                    "shouhuo",
                    "buy_zwmf_order",
                    oid,shop_product_type
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MFOrderShouHuoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MFOrderShouHuoBean mfOrderShouBean) {
                        // The message is toasted; only a success sets the status to received.
                        ToastUtil.showToast(mfOrderShouBean.getMsg());
                        if (!"1".equals(mfOrderShouBean.getSuccess())) {
                            return;
                        }
                        // Hiding the button after success stops further confirmation requests from
                        // this screen.
                        tv_ddzt_order_detail.setText("已收货");
                        btn_qrsh_order_detail.setVisibility(View.GONE);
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
}
