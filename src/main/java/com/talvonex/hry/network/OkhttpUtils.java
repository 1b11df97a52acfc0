/*
 * Sends one form post through a shared OkHttp client and returns the answer on the main thread. A
 * caller builds it, adds fields with setParams2, sets a flag and an optional loading dialog, then
 * calls byPost. Empty fields are dropped from the form. The dialog opens before sending and closes
 * just before the listener runs, on success and failure alike. Unlike NetAccess, no time or token
 * is added here.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One form post through OkHttp, optionally behind a loading dialog. The answer comes back on the
 * main thread with the flag it was given.
 */
public class OkhttpUtils {

    public interface OkhttpListener {
        void onAccessComplete(boolean success, String result, IOException e, String flag);
    }

    /**
     * A single client for all posts, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Activity activity;
    private final Map<String, String> params = new HashMap<>();
    private String flag;
    private boolean showDialog;

    OkhttpUtils(Activity activity) {
        this.activity = activity;
    }

    public OkhttpUtils setParams2(Map<String, String> map) {
        // Fields are merged with putAll, so a later call with the same key replaces the earlier
        // value. Passing a null map throws.
        params.putAll(map);
        return this;
    }

    public OkhttpUtils setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public OkhttpUtils showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * Posts the fields (null values left out) to url.
     */
    public void byPost(String url, final OkhttpListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        // The dialog is created and shown on the calling thread, so byPost must be called from the
        // main thread when showDialog is true.
        final ProgressDialog dialog = showDialog ? new ProgressDialog(activity) : null;
        if (dialog != null) {
            dialog.show();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful is true only for HTTP 2xx. A 500 reply still hands its body
                    // over, but with success false. Reading the body with string() also closes it.
                    deliver(response.isSuccessful(), response.body().string(), null);
                } catch (IOException e) {
                    deliver(false, null, e);
                }
            }

            private void deliver(final boolean success, final String result, final IOException e) {
                // OkHttp calls back on its own thread, so the result is posted to the main looper
                // before the dialog or the listener is touched.
                main.post(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The flag is read here, when the answer arrives, not when byPost was called.
                    listener.onAccessComplete(success, result, e, flag);
                });
            }
        });
    }
}
