/*
 * Android screen that shows the user's shopping cart as shop groups with their goods, loaded from
 * a shop server through Retrofit and RxJava. onCreate binds the views, builds a ShoppingCarAdapter
 * that is handed many of those views, and then requests the cart; every reply lands on the main
 * thread and goes through initExpandableListViewData, which fills the adapter and shows or hides
 * the list and checkout bar. The adapter calls back here when a count changes (a stock request) or
 * a delete is asked for (selection split, confirm dialog, delete request). The field datas holds
 * the cart shared by all these paths.
 */
package com.talvonex.hry.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.talvonex.hry.MyMoFangYunCang.utils.MoFangTypeJudgeUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.ShoppingCarAdapter;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.enty.MoFangCartBean;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.RoundCornerDialog;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles its own clicks by switching on the view id, so each view registered with
 * setOnClickListener(this) needs a case in onClick.
 */
public class ShoppingTrolleyActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private Context context;
    private TextView tv_title;
    private TextView tv_bianji_shopping_trolley;
    private RelativeLayout rl_toolbar_shopping_trolley;
    private AppCompatCheckBox cb_ta_shopping_trolley;
    private EditText et_phone_shopping_trolley;
    private TextView tv_name_shopping_trolley;
    private ExpandableListView elv_shopping_trolley;
    private LinearLayout ll_select_all;
    private ImageView iv_select_all;
    private TextView tv_money_shopping_trolley;
    private Button btn_jiesuan_shopping_trolley;
    private RelativeLayout ll_jiesuan;
    private Button btn_delete_shopping_trolley;
    /**
     * Current cart as shop groups. It is null until the first cart reply arrives, and it is
     * replaced whole by each reload or successful delete.
     */
    private List<MoFangCartBean.DataBean> datas;
    /**
     * Built once in initExpandableListView with the views it updates itself, such as the
     * select-all row, the money text and the two buttons.
     */
    private ShoppingCarAdapter shoppingCarAdapter;
    /**
     * Shown only when the shop type is "0"; see initView.
     */
    private LinearLayout ll_wtrdh;
    private LinearLayout ll_money_shoppingcar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView must fill the view fields before initExpandableListView passes
        // them to the adapter, and the adapter must exist before the reply to initData calls
        // setData on it.
        setContentView(R.layout.activity_shoppingcar);
        initView();
        initExpandableListView();
        initData();

    }

    /**
     * Fetches the whole cart for the current token and shop type, then hands the reply's data list
     * to initExpandableListViewData. Also called again after the server refuses a count change.
     */
    private void initData() {
        // A new Retrofit client is built for each request; the RxJava2 call adapter lets the
        // service return an Observable, and Gson turns the JSON reply into beans.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        Observable<MoFangCartBean> inforun =myService.getgwc(
                SystemTime.getTime()   ,
                Token.getToken(ShoppingTrolleyActivity.this),
                MoFangTypeJudgeUtils.getInstance().getMf_type());
        inforun.subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Observer<MoFangCartBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(MoFangCartBean myBean) {

                                // The reply replaces datas outright; a null or empty list is
                                // handled by the render step, which hides the list.
                                datas = myBean.getData();

                                initExpandableListViewData(datas);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged, so the screen keeps whatever it showed
                                // before.
                                Log.e("错误", "onError: "+e.getMessage() );
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );
    }
    private void initView() {
        StatusBarUtils.setStateBarTransparent(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_bianji_shopping_trolley = (TextView) findViewById(R.id.tv_bianji_shopping_trolley);
        tv_bianji_shopping_trolley.setOnClickListener(this);
        rl_toolbar_shopping_trolley = (RelativeLayout) findViewById(R.id.rl_toolbar_shopping_trolley);
        cb_ta_shopping_trolley = (AppCompatCheckBox) findViewById(R.id.cb_ta_shopping_trolley);
        et_phone_shopping_trolley = (EditText) findViewById(R.id.et_phone_shopping_trolley);
        tv_name_shopping_trolley = (TextView) findViewById(R.id.tv_name_shopping_trolley);
        elv_shopping_trolley = (ExpandableListView) findViewById(R.id.elv_shopping_trolley);
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        tv_money_shopping_trolley = (TextView) findViewById(R.id.tv_money_shopping_trolley);
        btn_jiesuan_shopping_trolley = (Button) findViewById(R.id.btn_jiesuan_shopping_trolley);
        btn_jiesuan_shopping_trolley.setOnClickListener(this);
        ll_jiesuan = (RelativeLayout) findViewById(R.id.ll_jiesuan);
        iv_select_all = (ImageView) findViewById(R.id.iv_select_all);

        btn_delete_shopping_trolley = (Button) findViewById(R.id.btn_delete_shopping_trolley);
        btn_delete_shopping_trolley.setOnClickListener(this);

        ll_money_shoppingcar = (LinearLayout) findViewById(R.id.ll_money_shoppingcar);
        ll_wtrdh = (LinearLayout) findViewById(R.id.ll_wtrdh);
        // With the constant first, a null type counts as "not 0" and hides the row instead of
        // throwing.
        if ("0".equals(MoFangTypeJudgeUtils.getInstance().getMf_type()))
            ll_wtrdh.setVisibility(View.VISIBLE);
        else
            ll_wtrdh.setVisibility(View.GONE);

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);

        // The field is declared below this method but still assigned here; the adapter receives it
        // as its last argument.
        tv_cha_shoppingcar = (TextView) findViewById(R.id.tv_cha_shoppingcar);
    }
    private TextView tv_cha_shoppingcar;
    @Override
    public void onClick(View v) {
        // The edit label toggles by reading its own current text: in edit mode the total and
        // checkout button are hidden and the delete button is shown, and leaving it restores them.
        switch (v.getId()) {
            case R.id.tv_bianji_shopping_trolley:
                String s = tv_bianji_shopping_trolley.getText().toString().trim();
                if(s.equals("编辑")){
                    tv_bianji_shopping_trolley.setText("完成");
                    ll_money_shoppingcar.setVisibility(View.GONE);
                    btn_jiesuan_shopping_trolley.setVisibility(View.GONE);
                    btn_delete_shopping_trolley.setVisibility(View.VISIBLE);
                }
                else{
                    tv_bianji_shopping_trolley.setText("编辑");
                    ll_money_shoppingcar.setVisibility(View.VISIBLE);
                    btn_jiesuan_shopping_trolley.setVisibility(View.VISIBLE);
                    btn_delete_shopping_trolley.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_jiesuan_shopping_trolley:

                break;
            case R.id.btn_delete_shopping_trolley:

                break;

            case R.id.back:
                // Back opens the goods screen and finishes this one, so this screen is not left
                // under it.
                Intent intent = new Intent(this, MoFangGoodsActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Wires the adapter to the list and registers its two callbacks; the adapter does the
     * selection and money bookkeeping with the views it is given.
     */
    private void initExpandableListView() {
        // 初始化列表适配器
        shoppingCarAdapter = new ShoppingCarAdapter(this,
                ll_select_all,
                iv_select_all,
                btn_jiesuan_shopping_trolley,
                btn_delete_shopping_trolley,
                tv_money_shopping_trolley,
                cb_ta_shopping_trolley,
                et_phone_shopping_trolley,
                tv_name_shopping_trolley,tv_cha_shoppingcar);
        elv_shopping_trolley.setAdapter(shoppingCarAdapter);
        //删除
        shoppingCarAdapter.setOnDeleteListener(new ShoppingCarAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                // The adapter only reports that delete was pressed; the selection is read back
                // from datas in initDelete.
                initDelete();
            }
        });
        //数量
        shoppingCarAdapter.setOnChangeCountListener(new ShoppingCarAdapter.OnChangeCountListener() {
            @Override
            public void onChangeCount(String id, String count) {
                Log.e("李华商品", "onChangeCount: "+id );
                Log.e("李华数量", "onChangeCount: "+count );
                // The stock request runs in the background while the list is redrawn from datas at
                // once, without waiting; if the server later refuses, initCartNum reloads the
                // cart. Redrawing also resets the screen to non-edit mode.
                initCartNum(id,count);
                initExpandableListViewData(datas);
            }
        });
    }

    /**
     * Sends the new count for one cart item; the middle argument of getstock is passed as null.
     */
    private void initCartNum(String id, String count) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        Observable<MsgBean> inforun =myService.getstock(
                SystemTime.getTime()   ,
                Token.getToken(ShoppingTrolleyActivity.this),
                id,null,count);
        inforun.subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Observer<MsgBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(MsgBean myBean) {
                                   // The server's message is toasted for every reply, success or
                                   // not.
                                   ToastUtil.showToast(myBean.getMsg());
                                   // A count the server refuses (beyond stock) reloads the cart, which
                                   // puts back the count it keeps.
                                   if ("0".equals(myBean.getSuccess())) {
                                       initData();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Log.e("错误", "onError: "+e.getMessage() );
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }


    //加载列表
    private void initExpandableListViewData(List<MoFangCartBean.DataBean> list) {
        // A null or empty list hides the edit label, the list and the checkout bar, which leaves
        // an empty cart screen.
        if (list != null && list.size() > 0) {
            shoppingCarAdapter.setData(list);

            // Every shop group is expanded after each setData.
            for (int i = 0; i < shoppingCarAdapter.getGroupCount(); i++) {
                elv_shopping_trolley.expandGroup(i);
            }
            // Returning true consumes group clicks, so groups stay expanded and cannot be
            // collapsed by tapping the header.
            elv_shopping_trolley.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            // Each successful render puts the screen back into normal mode: label reset, total and
            // checkout shown, delete hidden.
            tv_bianji_shopping_trolley.setVisibility(View.VISIBLE);
            tv_bianji_shopping_trolley.setText("编辑");
            elv_shopping_trolley.setVisibility(View.VISIBLE);
            ll_jiesuan.setVisibility(View.VISIBLE);
            ll_money_shoppingcar.setVisibility(View.VISIBLE);
            btn_jiesuan_shopping_trolley.setVisibility(View.VISIBLE);
            btn_delete_shopping_trolley.setVisibility(View.GONE);
        } else {
            tv_bianji_shopping_trolley.setVisibility(View.GONE);
            elv_shopping_trolley.setVisibility(View.GONE);
            ll_jiesuan.setVisibility(View.GONE);
        }
    }
    /**
     * Splits datas into what stays and what goes. Every shop not marked selected is copied with an
     * empty goods list, and each unselected good is appended to the most recently added copy,
     * while selected goods are collected for deletion. Example: shop A (not selected) with a1
     * selected and a2 not, and shop B selected with b1 and b2 selected, gives datasTemp = [A with
     * a2] and goods to delete a1, b1, b2.
     */
    private void initDelete() {
        List<MoFangCartBean.DataBean> datasTemp = new ArrayList<>();
        List<MoFangCartBean.DataBean.GoodsBean> goodsBeans = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            List<MoFangCartBean.DataBean.GoodsBean> goods = datas.get(i).getGoods();
            if (!datas.get(i).getIsSelect_shop()) {
                // The copy gets its own fresh goods list, so the kept goods are gathered there and
                // not in the shop's list inside datas.
                datasTemp.add(datas.get(i).clone());
                datasTemp.get(datasTemp.size() - 1).setGoods(new ArrayList<MoFangCartBean.DataBean.GoodsBean>());
            }
            for (int j = 0; j < goods.size(); j++) {
                MoFangCartBean.DataBean.GoodsBean goodsBean = goods.get(j);
                if (goodsBean.getIsSelect()) {
                    goodsBeans.add(goodsBean);
                } else {
                    datasTemp.get(datasTemp.size() - 1).getGoods().add(goodsBean);
                }
            }
        }
        // With nothing selected, a toast asks the user to choose goods and no dialog opens.
        if (goodsBeans.size() > 0) {
            for (int i = 0; i < goodsBeans.size(); i++) {
                // Ids are joined with a comma between them and none after the last; ids 5, 8, 9
                // give "5,8,9", and a single id gives just "5".
                if (i < goodsBeans.size() - 1) {
                    stringBuffer.append(goodsBeans.get(i).getId() + ",");
                } else {
                    stringBuffer.append(goodsBeans.get(i).getId());
                }
            }
            showDeleteDialog(datasTemp,stringBuffer.toString());
        } else {
            ToastUtil.showToast("请选择要删除的商品");
        }
    }
    /**
     * Swallows the first back-key event of a press (repeat count 0) so back cannot close the
     * dialog; any other key returns false and keeps its normal handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getRepeatCount() == 0) {

                return true;
            }

            return false;
        }
    };
    /**
     * Asks for confirmation before deleting. Outside touches and back are both blocked, so only
     * the two buttons close it; cancel just dismisses it and leaves datas and the list as they
     * were.
     */
    private void showDeleteDialog(List<MoFangCartBean.DataBean> datasTemp,String id) {
        View inflate = View.inflate(this, R.layout.dialog_two_btn, null);
        final RoundCornerDialog cornerDialog = new RoundCornerDialog(this, 0, 0, inflate, R.style.RoundCornerDialog);
        cornerDialog.show();
        cornerDialog.setCanceledOnTouchOutside(false);
        cornerDialog.setOnKeyListener(keylistener);
        TextView tv_message = (TextView) inflate.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = (TextView) inflate.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) inflate.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("确定要删除商品吗？");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cornerDialog.dismiss();
                // The local list is replaced and redrawn once the server has deleted the items.
                initDeleteCart(id, datasTemp);

            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cornerDialog.dismiss();
            }
        });
    }

    /**
     * The comma-separated id string covers every item in one request. The reply message is shown
     * as a toast whether or not the delete succeeded; only a success shows datasTemp.
     */
    private void initDeleteCart(String id, List<MoFangCartBean.DataBean> datasTemp) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        Log.e("李华删除id", "initDeleteCart: "+id );
        Observable<MsgBean> inforun =myService.getgwcdel(
                SystemTime.getTime(),
                Token.getToken(ShoppingTrolleyActivity.this),
                id);

        inforun.subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Observer<MsgBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(MsgBean msgBean) {
                                   ToastUtil.showToast(msgBean.getMsg());
                                   if ("1".equals(msgBean.getSuccess())) {
                                       // datas becomes the list of kept copies built in
                                       // initDelete, so the deleted goods and fully selected shops
                                       // disappear from the redrawn list.
                                       datas = datasTemp;
                                       initExpandableListViewData(datas);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Log.e("错误", "onError: "+e.getMessage() );
                                   // Unlike the other requests, a failed delete is also shown to
                                   // the user through ApiException, not only logged; the list is
                                   // left unchanged.
                                   ApiException.toastError(e);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
