/*
 * Runs the two network requests behind MallFoodListActivity. Each builds a token service from
 * TaohuaNetService, unwraps the response through StatusFunc, works on the io scheduler and
 * delivers on the main thread. The subscription joins the inherited disposables, a result goes to
 * the matching view callback, and any error only shows a toast through ApiException.toastError.
 */
package com.talvonex.hry.MyTaoHua.ui;

import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.MyTaoHua.model.MallBannerBean;
import com.talvonex.hry.MyTaoHua.net.TaohuaNetService;
import com.talvonex.hry.base.BasePresenter;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.base.net.Network;
import com.talvonex.hry.base.net.StatusFunc;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

class MallFoodListPresenter extends BasePresenter<MallFoodListView,MallFoodListActivity> {
    public void requestDataList(int status,String shopId){
        Map<String,String> map = new HashMap<>();
        // Status is sent as its decimal string, so 2 becomes "2".
        map.put("status",status+"");
        map.put("shop_id",shopId);
        Network.createTokenService(TaohuaNetService.class)
                .queryGoodsList(map)
                .map(new StatusFunc<JingxuanListModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JingxuanListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the disposables container inherited from BasePresenter.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JingxuanListModel jingxuanListModel) {
                        // Skips the callback when no view is attached any more.
                        if (mView == null) return;
                        mView.onRequestListSucceed(jingxuanListModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets no failure callback, so the activity keeps whatever it
                        // showed before.
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void requestBanner(String shopId){
        // observeOn placed before subscribeOn still delivers on the main thread: subscribeOn moves
        // the subscription and the request to io wherever it sits, and observeOn switches
        // everything downstream of it.
        Network.createTokenService(TaohuaNetService.class)
                .getShopBanner(shopId)
                .map(new StatusFunc<MallBannerBean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MallBannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MallBannerBean bannerBean) {
                        mView.onBannerSucceed(bannerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiException.toastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
