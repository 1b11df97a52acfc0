// Stands in for XPopup 1.x's image loader (com.lxj.xpopup.interfaces), which no registry here serves:
// the image viewer has each page's image loaded through it.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);
}
