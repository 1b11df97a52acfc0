/*
 * Loads a paged list of nearby shop goods. getGpsInfo gets a location fix, moves the page counter
 * and calls requestJingpinList. That method posts keyword, status, coordinates and page, then
 * either replaces or extends the shared list. Results are handled on the main thread and reach the
 * view as a success with an end flag, or as a failure. getList returns the accumulated list field
 * itself.
 */
package com.talvonex.hry.MyTaoHua.ui;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.MyTaoHua.net.TaohuaNetService;
import com.talvonex.hry.base.BasePresenter;
import com.talvonex.hry.base.net.ApiException;
import com.talvonex.hry.base.net.Network;
import com.talvonex.hry.base.net.StatusFunc;
import com.talvonex.hry.ui.shop.LocationUtil;
import com.talvonex.hry.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NearShopPresenter extends BasePresenter<NearShopView, NearShopFragment> {
    /**
     * Page number sent as "p". getGpsInfo resets it to 1 on a refresh and raises it by one on
     * load-more; onError lowers it again when a page above 1 fails.
     */
    private int curPage = 1;

    /**
     * Null until the first page arrives. A page at curPage 1 replaces it, and later pages are
     * appended to it.
     */
    private List<JingxuanListModel.ShopGoodsArrBean> list;
    /** The list request in flight; a newer one cancels it, so a stale page cannot land on the new list. */
    private Disposable listDisposable;

    public List<JingxuanListModel.ShopGoodsArrBean> getList() {
        return list;
    }

    public void getGpsInfo(String keyword ,int status ,boolean isLiftLoad){
        // A null location is ignored. A failed fix only toasts the error info, so curPage and the
        // list stay as they were.
        LocationUtil.getDistance(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    // 判断定位是否成功
                    if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        // The page moves before the request is built, so the new value goes out as
                        // "p". With page 3 loaded, a load-more asks for page 4.
                        if (isLiftLoad){
                            curPage ++;
                        }else {
                            curPage = 1;
                        }
                        requestJingpinList(keyword ,status ,location.getLatitude()+"" ,location.getLongitude()+"");
                    } else {
                        ToastUtil.showToast("定位失败:" + location.getErrorInfo());
                    }
                }
            }
        });
    }

    public void requestJingpinList(String keyword ,int status ,String lat ,String lng) {
        Map<String,String> mapStr = new HashMap<>();
        // keyword is left out when it is null or empty; status, lat, lng and p are always sent.
        if (!TextUtils.isEmpty(keyword)){
            mapStr.put("keyword" ,keyword);
        }
        mapStr.put("status" ,status +"");
        mapStr.put("lat" ,lat);
        mapStr.put("lng" ,lng);
        mapStr.put("p" ,curPage+"");
        if (listDisposable != null) listDisposable.dispose();
        Network.createTokenService(TaohuaNetService.class)
                .queryGoodsList(mapStr)
                .map(new StatusFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JingxuanListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the shared disposables and also as listDisposable, so the next
                        // request can cancel just this one.
                        disposables.add(d);
                        listDisposable = d;
                    }

                    @Override
                    public void onNext(JingxuanListModel result) {
                        if (mView == null) return;
                        // curPage 1 or lower swaps in the new array. A later page is dropped if no
                        // first page was ever stored, but the view is still told the request
                        // succeeded.
                        if (curPage<=1) list = result.getShop_goods_arr();
                        else if (list != null) list.addAll(result.getShop_goods_arr());
                        // 20 acts as the page size. 20 or more items means more may follow (isEnd
                        // false); 13 items or a null array ends the list (isEnd true).
                        if (result.getShop_goods_arr()!=null && result.getShop_goods_arr().size()>=20){
                            mView.onRequestListSucceed(false);
                        } else {
                            mView.onRequestListSucceed(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed page is asked for again by the next load-more.
                        if (curPage > 1) curPage--;
                        // The error is toasted first. mView is checked because the screen may
                        // already be detached.
                        ApiException.toastError(e);
                        if (mView != null) mView.onRequestListFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
