/*
 * Callbacks MallFoodListPresenter makes on the main thread when the goods list or the banner has
 * loaded; errors never reach it.
 */
package com.talvonex.hry.MyTaoHua.ui;

import com.talvonex.hry.MyTaoHua.model.JingxuanListModel;
import com.talvonex.hry.MyTaoHua.model.MallBannerBean;
import com.talvonex.hry.base.BaseView;

interface MallFoodListView extends BaseView {
    void onRequestListSucceed(JingxuanListModel mainData);

    void onBannerSucceed(MallBannerBean bannerBean);
}
