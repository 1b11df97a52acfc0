/*
 * Serves as a Glide target that, once the bitmap has loaded, sets the ImageView's layout height so
 * the picture keeps its aspect ratio at the view's current width, then shows the bitmap.
 */
package com.talvonex.hry.MyTaoHua.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class TransformationUtils extends SimpleTarget<Bitmap> {
    private ImageView target;

    public TransformationUtils(ImageView imageView) {
        this.target = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // 获得Bitmap 加载后的图片

        // 获取图片的宽高
        int intrinsicWidth = bitmap.getWidth();
        int intrinsicHeight = bitmap.getHeight();
        // 获取imageView的宽
        int width = target.getWidth();

        ViewGroup.LayoutParams params = target.getLayoutParams();

        // 计算缩放比例
        double sx = width * 0.1;
        // The two 0.1 factors cancel, so sy is view width over bitmap width; a 540×300 bitmap in a
        // 1080-pixel-wide view gives 108.0 / 54.0 = 2.0 and a height of 300 × 2.0 = 600.
        float sy = (float) sx / (float) (intrinsicWidth * 0.1);
        // 按照固定宽 等比缩放
        params.height = (int) (intrinsicHeight * sy);
        // 设置新的布局参数
        target.setLayoutParams(params);

        // 加载图片
        target.setImageBitmap(bitmap);
    }
}
