package com.talvonex.hry.ui.shop.dx;

import com.talvonex.hry.ui.PlainScreenActivity;

/**
 * The shop's album: a part of the app not in this code; a plain screen.
 */
public class ShopEditAlbumActivity extends PlainScreenActivity {

    //相册图片数量变化时由选择图片适配器调用
    public void checkPictureCount() {
    }
}
