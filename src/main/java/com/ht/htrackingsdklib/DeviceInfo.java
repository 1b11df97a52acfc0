package com.ht.htrackingsdklib;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The registration address: the report url with the values given to Tracking.init, in the order
 * of its callback address (res, uid, app_name, channel), and the device's own values.
 */
public class DeviceInfo {
    private final String address;

    /**
     * Every value is appended as its own query parameter, encoded, in the order listed below and
     * after any query the url already carries.
     */
    public DeviceInfo(Context context, String url, String res, String uid, String appName, String channel) {
        // ANDROID_ID can come back null. It is then sent as an empty android_id, so the parameter
        // is always present.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        address = Uri.parse(url).buildUpon()
                .appendQueryParameter("res", res)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("app_name", appName)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("brand", Build.BRAND)
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("android_id", androidId == null ? "" : androidId)
                .build().toString();
    }

    @Override
    public String toString() {
        return address;
    }
}
