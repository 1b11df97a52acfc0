/*
 * Lists search-history names and passes a tapped name to an optional callback. A separate delete
 * view, supplied by the caller, asks the server to clear the history using the current time and
 * the stored token. On a reply marked as success, it empties the adapter's data and redraws the
 * list. If no callback has been set through setOnCliCkListEner, taps on names are ignored.
 */
package com.talvonex.hry.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.MFOrderSearchLiShiBean;
import com.talvonex.hry.enty.MsgBean;
import com.talvonex.hry.network.MyService;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MFSearchLiShiAdapter extends BaseQuickAdapter<MFOrderSearchLiShiBean.DataBean,BaseViewHolder> {
private Context context;
/**
 * Belongs to the enclosing screen, not to any row; it gets its click handling only inside convert,
 * so tapping it does nothing until at least one row has been bound.
 */
private TextView delete;
    public MFSearchLiShiAdapter(@Nullable List<MFOrderSearchLiShiBean.DataBean> data, Context context,TextView textView) {
        super(R.layout.item_mfsearchlishi, data);
        this.context = context;
        this.delete = textView;

    }

    @Override
    protected void convert(BaseViewHolder helper, MFOrderSearchLiShiBean.DataBean item) {
        TextView tv_mfsearchlishi = helper.getView(R.id.tv_mfsearchlishi);
        // The same name is read again on tap, so the callback receives exactly the text shown in
        // this row.
        tv_mfsearchlishi.setText(item.getName());
        // Every bound row sets the same listener on the shared delete view; it empties the whole
        // list once the server has cleared the history.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDeleteLiShi();
            }
        });
        tv_mfsearchlishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered listener, the tap is dropped silently.
                if (onCliCkListEner!=null){
                    onCliCkListEner.OnItemClick(item.getName());
                }
            }
        });
    }
    //删除历史记录
    private void initDeleteLiShi() {
        // A new Retrofit client is built for each delete request; replies are parsed with Gson and
        // the call is exposed as an RxJava Observable.
        Retrofit build = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyService myService = build.create(MyService.class);

        // The request runs on the IO scheduler and its result arrives on the main thread, which
        // the toast and list updates below require.
        Observable<MsgBean> msgObservable = myService.getdelordersearchlishi(SystemTime.getTime(),Token.getToken(context));
        msgObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(MsgBean msgBean) {
                        // The server's message is shown as it is, whether it reports success or
                        // failure; only a success empties the shown history.
                        ToastUtil.showToast(msgBean.getMsg());
                        // The constant is on the left, so a null success field counts as failure
                        // instead of throwing.
                        if ("1".equals(msgBean.getSuccess())) {
                            // The data is emptied before the notify call because the redraw reads
                            // the data, leaving a list with no rows.
                            getData().clear();
                            notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the user gets no feedback; the history stays
                        // shown.
                        Log.e("错误","onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Optional tap callback; it is null until set, and setting it again replaces the previous one.
     */
    private OnCliCkListEner onCliCkListEner;

    public void setOnCliCkListEner(OnCliCkListEner onCliCkListEner) {
        this.onCliCkListEner = onCliCkListEner;
    }

    public interface OnCliCkListEner {
        void OnItemClick(String name);
    }
}
