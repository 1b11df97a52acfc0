// Stands in for XPopup 1.x's bottom popup (com.lxj.xpopup.core), which no registry here serves: the
// subclass's getImplLayoutId layout shown on white at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}
