/*
 * Shows the user's cart grouped by shop in an expandable list, loaded from a cart endpoint with a
 * time stamp and token. The adapter is handed the select-all, total and button views, and calls
 * back here when a delete is requested or an item count changes. A delete collects the selected
 * goods into a comma-joined id string and asks for confirmation. It then swaps the shared datas
 * list for a copy without those goods before the server replies. Count changes and failed deletes
 * reload the whole cart through initData, which replaces datas and redraws.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvonex.hry.MyTaoHua.net.TaohuaNetService;
import com.talvonex.hry.MyTaoHua.ui.adapter.TaohuaShopCarAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.base.net.LenientGsonConverterFactory;
import com.talvonex.hry.base.net.Network;
import com.talvonex.hry.enty.MoFangCartBean;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.utils.RoundCornerDialog;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TaoHuaShopCarActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_title, tv_bianji_shopping_trolley, tv_money_shopping_trolley;
    private RelativeLayout rl_toolbar_shopping_trolley, ll_jiesuan;
    private ExpandableListView elv_shopping_trolley;
    private LinearLayout ll_select_all, ll_money_shoppingcar;
    private Button btn_jiesuan_shopping_trolley, btn_delete_shopping_trolley;
    private ImageView iv_select_all;
    /**
     * The cart as last loaded, or as trimmed by a confirmed delete; null until the first load
     * delivers a response.
     */
    private List<MoFangCartBean.DataBean> datas;
    private TaohuaShopCarAdapter shoppingCarAdapter;
    private ImageView mBack;
    private Context context;

    /**
     * initView must run before initExpandableListView, because the adapter is built with views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_hua_shop_car);
        initView();
        initExpandableListView();
        initData();
    }

    /**
     * Builds its own Retrofit, with the lenient converter registered before the standard Gson one;
     * Retrofit asks converter factories in order, so the lenient one is tried first. A failure
     * only toasts and logs, leaving datas and the list as they were.
     */
    private void initData() {
        TaohuaNetService service = new Retrofit.Builder().baseUrl("https://cart.example").
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(LenientGsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(TaohuaNetService.class);
        Map<String, String> map = new HashMap<>();
        map.put("time", SystemTime.getTime());
        map.put("token", Token.getToken(MyApplication.getContext()));
        service.getCarList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoFangCartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MoFangCartBean moFangCartBean) {
                        // A null or empty list is passed on as is, and initExpandableListViewData
                        // then hides the list and footer.
                        datas = moFangCartBean.getData();
                        initExpandableListViewData(datas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiException.toastError(e);
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only edit, checkout, delete and back get this activity as click listener; all four are
     * routed through onClick.
     */
    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        tv_title = findViewById(R.id.tv_title);
        tv_bianji_shopping_trolley = findViewById(R.id.tv_bianji_shopping_trolley);
        tv_bianji_shopping_trolley.setOnClickListener(this);
        rl_toolbar_shopping_trolley = findViewById(R.id.rl_toolbar_shopping_trolley);
        elv_shopping_trolley = findViewById(R.id.elv_shopping_trolley);
        ll_select_all = findViewById(R.id.ll_select_all);
        tv_money_shopping_trolley = findViewById(R.id.tv_money_shopping_trolley);
        btn_jiesuan_shopping_trolley = findViewById(R.id.btn_jiesuan_shopping_trolley);
        btn_jiesuan_shopping_trolley.setOnClickListener(this);
        ll_jiesuan = findViewById(R.id.ll_jiesuan);
        iv_select_all = findViewById(R.id.iv_select_all);
        btn_delete_shopping_trolley = findViewById(R.id.btn_delete_shopping_trolley);
        btn_delete_shopping_trolley.setOnClickListener(this);
        ll_money_shoppingcar = findViewById(R.id.ll_money_shoppingcar);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jiesuan_shopping_trolley:

                break;
            case R.id.btn_delete_shopping_trolley:

                break;
            // The label text doubles as the mode flag: the edit text switches to delete mode
            // (total and checkout hidden, delete shown) and relabels itself, and any other text
            // switches back.
            case R.id.tv_bianji_shopping_trolley:
                if (tv_bianji_shopping_trolley.getText().toString().trim().equals("编辑")) {
                    tv_bianji_shopping_trolley.setText("完成");
                    ll_money_shoppingcar.setVisibility(View.GONE);
                    btn_jiesuan_shopping_trolley.setVisibility(View.GONE);
                    btn_delete_shopping_trolley.setVisibility(View.VISIBLE);
                } else {
                    tv_bianji_shopping_trolley.setText("编辑");
                    ll_money_shoppingcar.setVisibility(View.VISIBLE);
                    btn_jiesuan_shopping_trolley.setVisibility(View.VISIBLE);
                    btn_delete_shopping_trolley.setVisibility(View.GONE);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The adapter receives the footer views directly, and reports deletes and count changes
     * through the two listeners set below.
     */
    private void initExpandableListView() {
        shoppingCarAdapter = new TaohuaShopCarAdapter(this, ll_select_all, iv_select_all, btn_jiesuan_shopping_trolley, btn_delete_shopping_trolley, tv_money_shopping_trolley);
        elv_shopping_trolley.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setOnDeleteListener(new TaohuaShopCarAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                initDelete();
            }
        });
        shoppingCarAdapter.setOnChangeCountListener(new TaohuaShopCarAdapter.OnChangeCountListener() {
            @Override
            public void onChangeCount(String shop_goods_id, String num) {
                Log.e("张三商品", "onChangeCount: " + shop_goods_id);
                Log.e("张三数量", "onChangeCount: " + num);
                // The request is asynchronous, so the redraw on the next line uses the current
                // datas; the reload that initCartNum triggers later replaces them with the
                // server's list.
                initCartNum(shop_goods_id, num);
                initExpandableListViewData(datas);
            }
        });
    }

    /**
     * Sends the new count for one cart item; the second argument is always null here. A failed
     * request is shown and the cart reloaded, so the list drops the count the server never took.
     */
    private void initCartNum(String shop_goods_id, String num) {
        // Unlike initData and initDeleteCart, this goes through the Network helper instead of a
        // locally built Retrofit.
        TaohuaNetService service = Network.createTokenService(TaohuaNetService.class);
        service.getstock(shop_goods_id, null, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        ToastUtil.showToast(msgBean.getMsg());
                        // Reloading on success too makes the list show the count as the server now
                        // stores it.
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiException.toastError(e);
                        initData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter shadows the field; callers pass the field itself. Every non-empty redraw
     * resets the edit label and footer to checkout mode, so a delete or count change also leaves
     * edit mode.
     */
    private void initExpandableListViewData(List<MoFangCartBean.DataBean> datas) {
        if (datas != null && datas.size() > 0) {
            shoppingCarAdapter.setData(datas);
            // getGroupCount is read after setData, so every group of the new data gets expanded.
            for (int i = 0; i < shoppingCarAdapter.getGroupCount(); i++) {
                elv_shopping_trolley.expandGroup(i);
            }
            elv_shopping_trolley.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes group clicks, so the expanded shops cannot be
                    // collapsed.
                    return true;
                }
            });
            tv_bianji_shopping_trolley.setVisibility(View.VISIBLE);
            tv_bianji_shopping_trolley.setText("编辑");
            elv_shopping_trolley.setVisibility(View.VISIBLE);
            ll_jiesuan.setVisibility(View.VISIBLE);
            ll_money_shoppingcar.setVisibility(View.VISIBLE);
            btn_jiesuan_shopping_trolley.setVisibility(View.VISIBLE);
            btn_delete_shopping_trolley.setVisibility(View.GONE);
        } else {
            // Total and button visibility are left alone here because their whole footer,
            // ll_jiesuan, is hidden.
            tv_bianji_shopping_trolley.setVisibility(View.GONE);
            elv_shopping_trolley.setVisibility(View.GONE);
            ll_jiesuan.setVisibility(View.GONE);
        }
    }

    /**
     * Splits datas into what stays and what goes. Each shop whose own select flag is off is cloned
     * with an empty goods list, every unselected item is appended to the most recently cloned
     * shop, and every selected item goes into temp. Example: shop A with items 3 (selected) and 5,
     * then shop B flagged selected with only item 7 selected, gives datas_temp = [A with 5] and
     * ids "3,7".
     */
    private void initDelete() {
        List<MoFangCartBean.DataBean> datas_temp = new ArrayList<>();
        List<MoFangCartBean.DataBean.GoodsBean> temp = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        // 遍历商家
        for (int i = 0; i < datas.size(); i++) {
            List<MoFangCartBean.DataBean.GoodsBean> goods = datas.get(i).getGoods();
            if (!datas.get(i).getIsSelect_shop()) {
                datas_temp.add(datas.get(i).clone());
                // The clone gets a fresh list so only the unselected items below refill it.
                datas_temp.get(datas_temp.size() - 1).setGoods(new ArrayList<MoFangCartBean.DataBean.GoodsBean>());
            }
            // 遍历商品
            for (int j = 0; j < goods.size(); j++) {
                MoFangCartBean.DataBean.GoodsBean goodsBean = goods.get(j);
                if (goodsBean.getIsSelect()) {
                    temp.add(goodsBean);
                } else {
                    datas_temp.get(datas_temp.size() - 1).getGoods().add(goodsBean);
                }
            }
        }
        if (temp.size() > 0) {
            // 遍历获取到选中的商品
            for (int i = 0; i < temp.size(); i++) {
                // A comma follows every id except the last, so there is no trailing separator; one
                // selected id yields just that id.
                if (i < temp.size() - 1) {
                    buffer.append(temp.get(i).getId() + ",");
                } else {
                    buffer.append(temp.get(i).getId());
                }
            }
            // 弹窗确认后删除选中的商品
            showDeleteDialog(datas_temp, buffer.toString());
        } else {
            // Nothing selected: no dialog and no request, only a prompt.
            ToastUtil.showToast("请选择要删除的商品");
        }
    }

    private void showDeleteDialog(List<MoFangCartBean.DataBean> datas_temp, String ids) {
        View dialog_view = View.inflate(TaoHuaShopCarActivity.this, R.layout.dialog_two_btn, null);
        // Outside touches are disabled and the back key is swallowed by keylistener, so only the
        // two buttons close the dialog.
        RoundCornerDialog dialog = new RoundCornerDialog(TaoHuaShopCarActivity.this, 0, 0, dialog_view, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keylistener);
        TextView tv_hint = dialog_view.findViewById(R.id.tv_message);
        TextView tv_confirm = dialog_view.findViewById(R.id.tv_logout_confirm);
        TextView tv_cancel = dialog_view.findViewById(R.id.tv_logout_cancel);
        tv_hint.setText("确定要删除商品吗？");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The local list is updated and redrawn right away without waiting for the server
                // delete; a delete request that fails is shown and the cart reloaded.
                datas = datas_temp;
                // datas is replaced before the redraw so the list shows the trimmed cart at once.
                initDeleteCart(ids);
                initExpandableListViewData(datas);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a Retrofit with only the standard Gson converter and sends time, token and the
     * comma-joined ids.
     */
    private void initDeleteCart(String ids) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://cart.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        TaohuaNetService service = retrofit.create(TaohuaNetService.class);
        Log.e("张三删除id", "initDeleteCart: " + ids);
        service.getgwcdel(SystemTime.getTime(), Token.getToken(this), ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        // Success only toasts; the list was already trimmed locally before the
                        // request, so no reload is needed.
                        ToastUtil.showToast(msgBean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("错误", "onError: " + e.getMessage());
                        ApiException.toastError(e);
                        // Reloading replaces the locally trimmed list with the server's cart,
                        // bringing back goods whose delete failed.
                        initData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true, consuming the event, for back-key events whose repeat count is zero; other
     * keys and repeated back events return false and get default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };
}
