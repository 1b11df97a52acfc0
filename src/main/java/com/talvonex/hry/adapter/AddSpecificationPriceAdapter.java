/*
 * Shows one checkbox per specification value and, when the save button is tapped, sends the ids of
 * the checked values to the server. Each item's is_select field ("1" or "0") holds the check
 * state: convert reads it to draw the box and the box's listener writes it back, so initSave can
 * read the selection straight from mData. status picks the request: "1" calls getapplystoreggbc
 * and any other value calls getapplystoreggzxg. A reply with success "1" ends the host screen with
 * RESULT_OK.
 */
package com.talvonex.hry.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.ApplyStoreGGZOldBean;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 规格值列表：勾选规格值，保存按钮提交勾选的规格值
 * status "1" 来自新选的规格名（update_guige_value），"2" 来自已添加的规格（update_value）
 */
public class AddSpecificationPriceAdapter extends BaseQuickAdapter<ApplyStoreGGZOldBean.DataBean, BaseViewHolder> {

    /**
     * This must be the host Activity, because a successful save casts it to Activity to set the
     * result and finish.
     */
    private Context context;
    private String status;

    public AddSpecificationPriceAdapter(@Nullable List<ApplyStoreGGZOldBean.DataBean> data, Context tcontext, Button btnSave, String tstatus) {
        super(R.layout.item_add_specification_price, data);
        context = tcontext;
        // It is compared only with "1" in initSave, so null or any other value takes the
        // getapplystoreggzxg request.
        status = tstatus;
        //保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSave();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyStoreGGZOldBean.DataBean item) {
        CheckBox cb = helper.getView(R.id.cb_item_add_specification_price);
        // The old listener is cleared first, because on a recycled view setChecked would otherwise
        // fire the previous item's listener and overwrite that item's is_select.
        cb.setOnCheckedChangeListener(null);
        cb.setText(item.getSpecs_value());
        // Any value but "1", null included, draws the box unchecked.
        cb.setChecked("1".equals(item.getIs_select()));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writing into the bean keeps the state across view recycling and lets initSave
                // see it without touching any view.
                item.setIs_select(isChecked ? "1" : "0");
            }
        });
    }

    //保存勾选的规格值，value_id以逗号连接
    private void initSave() {
        String specsNum = "";
        StringBuffer valueId = new StringBuffer();
        for (ApplyStoreGGZOldBean.DataBean bean : mData) {
            // This is overwritten for every bean, so the last item's specs_num is sent, and an
            // empty list sends an empty string.
            specsNum = bean.getSpecs_num();
            if ("1".equals(bean.getIs_select())) {
                // A comma goes in only after the first id, so checked value ids 3 and 7 give
                // "3,7". With nothing checked, an empty string is sent.
                if (valueId.length() > 0) {
                    valueId.append(",");
                }
                valueId.append(bean.getValue_id());
            }
        }
        // A new Retrofit client, with the RxJava2 call adapter and Gson converter, is built on
        // every save.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyService myService = retrofit.create(MyService.class);
        String time = SystemTime.getTime();
        String token = Token.getToken(context);
        // The wildcard type lets either service method's MsgBean reply go into one subscription.
        Observable<? extends MsgBean> call = "1".equals(status)
                ? myService.getapplystoreggbc(time, token, specsNum, valueId.toString())
                : myService.getapplystoreggzxg(time, token, specsNum, valueId.toString());
        // The request runs on the io scheduler and the reply arrives on the main thread, where the
        // toast and finish have to run.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        ToastUtil.showToast(msgBean.getMsg());
                        // Only success "1" closes the screen. Any other reply leaves the screen
                        // open with the server's message shown as a toast.
                        if ("1".equals(msgBean.getSuccess())) {
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the user sees no message and the screen
                        // stays open.
                        Log.e("错误", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
