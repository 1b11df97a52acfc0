// Stands in for XPopup 1.x's image viewer (com.lxj.xpopup.core), which no registry here serves: the
// images full screen, one page each (paged by the Banner stand-in), opened at the one tapped; paging
// tells the OnSrcViewUpdateListener, and tapping an image closes the viewer.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    private final int mPosition;
    private final List<Object> mUrls;
    private final OnSrcViewUpdateListener mSrcViewUpdateListener;
    private final XPopupImageLoader mImageLoader;
    /** The list's image of the page shown (XPopup animates from it; here it is only kept). */
    private ImageView mSrcView;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        mSrcView = srcView;
        mPosition = position;
        mUrls = urls;
        mSrcViewUpdateListener = srcViewUpdateListener;
        mImageLoader = imageLoader;
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected int getPopupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onCreate() {
        Banner pager = new Banner(getContext());
        pager.setImages(mUrls).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // A repeated URL gives the loader its first index, not this page's. XPopup passes
                // the page's own position.
                mImageLoader.loadImage(mUrls.indexOf(path), path, imageView);
            }
        }).start();
        pager.setCurrentItem(mPosition);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSrcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
            }
        });
        addView(pager);
    }

    public void updateSrcView(ImageView srcView) {
        mSrcView = srcView;
    }
}
