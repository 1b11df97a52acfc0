/*
 * Fetches the type list that drives MyTaohuaActivity: getBanner on a token TaohuaNetService,
 * StatusFunc to unwrap it, the io scheduler for the call and the main thread for the result, with
 * the subscription kept in the inherited disposables.
 */
package com.talvonex.hry.MyTaoHua.ui;

import com.talvonex.hry.MyTaoHua.model.TaohuaTypeListBean;
import com.talvonex.hry.MyTaoHua.net.TaohuaNetService;
import com.talvonex.hry.base.BasePresenter;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.base.net.Network;
import com.talvonex.hry.base.net.StatusFunc;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class MyTaohuaPresenter extends BasePresenter<MyTaohuaView,MyTaohuaActivity> {
    public void requestBanner(){
        Network.createTokenService(TaohuaNetService.class)
                .getBanner()
                .map(new StatusFunc<TaohuaTypeListBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaohuaTypeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TaohuaTypeListBean listBean) {
                        // A detached view is skipped, so a response after the screen is gone does
                        // nothing.
                        if (mView == null) return;
                        mView.onRequestTitleSucceed(listBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only toast; the activity then never builds its pager and
                        // pageAdapter stays null.
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
