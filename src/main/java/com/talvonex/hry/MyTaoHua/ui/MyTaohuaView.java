/*
 * Receives the loaded type list from MyTaohuaPresenter on the main thread.
 */
package com.talvonex.hry.MyTaoHua.ui;

import com.talvonex.hry.MyTaoHua.model.TaohuaTypeListBean;
import com.talvonex.hry.base.BaseView;

interface MyTaohuaView extends BaseView {
    void onRequestTitleSucceed(TaohuaTypeListBean listBean);
}
