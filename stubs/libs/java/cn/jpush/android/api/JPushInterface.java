// Stands in for the JPush Android client (cn.jpush.android.api), which no registry here serves: no push
// service is rebuilt; setting an alias reports success (code 0) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        Log.i("JPush", "alias " + alias + ", tags " + tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports code 0, whatever the alias; the real client can report failure
                // codes.
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
