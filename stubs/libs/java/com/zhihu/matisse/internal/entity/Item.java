// Stands in for Matisse 0.5's picked media item (com.zhihu.matisse.internal.entity), which no registry
// here serves.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    private final Uri mUri;

    public Item(Uri uri) {
        mUri = uri;
    }

    public Uri getContentUri() {
        return mUri;
    }
}
