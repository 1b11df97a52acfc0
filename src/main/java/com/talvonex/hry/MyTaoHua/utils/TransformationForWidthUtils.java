package com.talvonex.hry.MyTaoHua.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that sizes the ImageView as a square: height is set to the view's current width,
 * whatever the bitmap's aspect ratio.
 */
public class TransformationForWidthUtils extends SimpleTarget<Bitmap> {
    private ImageView target;

    public TransformationForWidthUtils(ImageView imageView) {
        this.target = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // 获得Bitmap 加载后的图片

        // 获取图片的宽高
        int intrinsicWidth = bitmap.getWidth();
        // The bitmap's own width and height are read but not used in the sizing below.
        int intrinsicHeight = bitmap.getHeight();
        // 获取imageView的宽
        int width = target.getWidth();

        ViewGroup.LayoutParams params = target.getLayoutParams();

        // 高度取imageView的宽，显示为正方形
        // If the view has not been laid out yet, getWidth() is 0 and the height becomes 0.
        params.height = width;
        // 设置新的布局参数
        target.setLayoutParams(params);

        // 加载图片
        target.setImageBitmap(bitmap);
    }
}
