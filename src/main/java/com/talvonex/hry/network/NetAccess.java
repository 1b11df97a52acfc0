package com.talvonex.hry.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * One form post through Volley. The answer comes back on the main thread with the flag it was
 * given.
 */
public class NetAccess {

    public interface NetAccessListener {
        void onAccessComplete(boolean success, String result, VolleyError error, String flag);
    }

    /**
     * Static, so every NetAccess shares one started queue instead of each starting its own
     * threads.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    private final Context context;
    private final Map<String, String> params = new HashMap<>();
    private String flag;

    NetAccess(Context context) {
        this.context = context;
    }

    /**
     * Sends these fields plus the member's time and token (unless the map has its own).
     */
    public NetAccess setParams2(Map<String, String> map) {
        // These go in first, so a time or token in map overwrites them.
        params.put("time", SystemTime.getTime());
        params.put("token", Token.getToken(context));
        return setParams4(map);
    }

    /**
     * Sends exactly these fields; null values are left out.
     */
    public NetAccess setParams4(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Null values are skipped, so a later null never wipes a value already set.
            if (e.getValue() != null) {
                params.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public NetAccess setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public void byPost(String url, final NetAccessListener listener) {
        // One queue per application; a new application (a new test run) gets a new one.
        Context app = context.getApplicationContext();
        if (queueContext != app) {
            if (queue != null) {
                // Stops the old queue's dispatchers; requests still waiting in it never get an
                // answer.
                queue.stop();
            }
            // Built by hand: Volley.newRequestQueue also links the legacy Apache HTTP stack.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
            queueContext = app;
        }
        queue.add(new StringRequest(com.android.volley.Request.Method.POST, url,
                response -> listener.onAccessComplete(true, response, null, flag),
                error -> listener.onAccessComplete(false, null, error, flag)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map when it sends the request, so changes made after byPost
                // may still go out.
                return params;
            }
        });
    }
}
