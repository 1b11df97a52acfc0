/*
 * Fetches one goods detail by tab status and goods id. The request runs on the io scheduler and
 * the result is handed to the view's onDetailSucceed on the main thread. Results are dropped once
 * the view is detached. Failures are only toasted, and the view gets no callback for them.
 */
package com.talvonex.hry.MyTaoHua.ui;

import com.talvonex.hry.MyTaoHua.model.GoodDetailBean;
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

/**
 * 商品详细Presenter
 */

class THJXGoodsDetailsPresenter extends BasePresenter<THJXGoodsDetailsView, THJXGoodsDetailsActivity> {

    /**
     * 获取商品详情信息
     * @param status 状态
     * @param good_id 商品ID
     */
    public void getFoodsDetailInfo(int status ,String good_id){
        Map<String,String> mapStr = new HashMap<>();
        // Status is sent as its decimal string, next to the goods id as given.
        mapStr.put("status" ,status + "");
        mapStr.put("goods_id" ,good_id);
        Network.createTokenService(TaohuaNetService.class)
                .getDetail(mapStr)
                .map(new StatusFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the shared disposables, so the request can be cancelled with
                        // the presenter's other work.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GoodDetailBean result) {
                        // The screen may be detached by the time the response arrives, so the
                        // result is discarded.
                        if (mView == null) {
                            return;
                        }
                        mView.onDetailSucceed(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast: the view is not told, so the screen keeps its empty,
                        // pre-detail state.
                        ApiException.toastError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
