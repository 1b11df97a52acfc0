/*
 * Single callback through which the detail presenter hands the loaded goods to the screen.
 */
package com.talvonex.hry.MyTaoHua.ui;

import com.talvonex.hry.MyTaoHua.model.GoodDetailBean;
import com.talvonex.hry.base.BaseView;

interface THJXGoodsDetailsView extends BaseView {
    void onDetailSucceed(GoodDetailBean result);
}
