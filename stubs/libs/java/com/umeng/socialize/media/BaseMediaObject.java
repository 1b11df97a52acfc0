// Stands in for UMeng socialize's shared-media base (com.umeng.socialize.media), which no registry here
// serves: what is shared, as the share log shows it.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private final Object mContent;
    private UMImage mThumb;

    BaseMediaObject(Object content) {
        mContent = content;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    @Override
    public String toString() {
        return String.valueOf(mContent) + (mThumb == null || mThumb == this ? "" : " thumb=" + mThumb);
    }
}
