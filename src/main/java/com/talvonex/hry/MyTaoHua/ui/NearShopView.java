/*
 * Callbacks for list results; isEnd is true when a page holds fewer than twenty goods.
 */
package com.talvonex.hry.MyTaoHua.ui;

import com.talvonex.hry.base.BaseView;

interface NearShopView extends BaseView {
    void onRequestListSucceed(boolean isEnd);

    /**
     * The list request failed.
     */
    void onRequestListFailed();
}
