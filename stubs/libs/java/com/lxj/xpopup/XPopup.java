// Stands in for XPopup 1.x (com.lxj.xpopup), which no registry here serves: builds the popups the code
// shows (its own BottomPopupView subclasses and an image viewer).
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class XPopup {

    public static class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /** Only a popup holding a text field opens the keyboard, and none the code shows has one. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(mContext, srcView, currentPosition, urls, srcViewUpdateListener, imageLoader);
        }
    }
}
