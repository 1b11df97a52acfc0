// Stands in for XPopup 1.x's page-change listener of the image viewer (com.lxj.xpopup.interfaces),
// which no registry here serves.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {

    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
