// Stands in for UMeng push's PushAgent (com.umeng.umsdk:push 6.0.1, com.umeng.message): the served SDK cannot
// run under Robolectric (its classes fail bytecode verification when loaded), so no push service is rebuilt;
// setting an alias reports success on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        Log.i("UPush", "alias " + alias + ", type " + type);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "alias " + alias + " set");
            }
        });
    }
}
