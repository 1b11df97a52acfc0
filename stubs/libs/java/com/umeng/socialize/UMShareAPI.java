// Stands in for UMeng socialize's UMShareAPI (com.umeng.socialize), which no registry here serves, and
// for WeChat sign-in behind it: authorisation and the profile fetch both complete, on the main thread,
// as the WeChat account in stubs/libs/res/raw/wechat_account.properties (openid, unionid, screen_name,
// ...), whatever the platform asked for.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {

    /** The action numbers given to UMAuthListener: sign-in, profile fetch. */
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(activity, platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(activity, platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Completes without the onActivityResult forwarding the real SDK needs.
     */
    private void complete(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        Resources res = activity.getResources();
        Properties account = new Properties();
        try {
            account.load(new InputStreamReader(res.openRawResource(
                    res.getIdentifier("wechat_account", "raw", activity.getPackageName())), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final Map<String, String> data = new HashMap<>();
        for (String key : account.stringPropertyNames()) {
            data.put(key, account.getProperty(key));
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
