// Stands in for UMeng socialize's ShareAction (com.umeng.socialize), which no registry here serves:
// share() writes what would be shared, and to which platform, to the log (tag UMShare).
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public void share() {
        Log.i("UMShare", "shared to " + mPlatform + ": " + mWeb);
    }
}
