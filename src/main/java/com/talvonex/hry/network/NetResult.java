package com.talvonex.hry.network;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.utils.T;

/**
 * Checks a Volley answer and tells the user why it failed.
 */
public class NetResult {

    /**
     * @return true when the request went through and the reply's success is "1"; otherwise shows
     * the network failure (also for an empty reply or one that is no JSON, such as an error page)
     * or the server's msg and returns false
     */
    public static boolean isSuccess(Context context, boolean success, String result, VolleyError error) {
        if (!success) {
            T.showMessage(context, "网络连接失败");
            return false;
        }
        JSONObject json;
        try {
            // fastjson returns null for empty text instead of throwing, which is why there is a
            // null check as well as the catch.
            json = JSONObject.parseObject(result);
        } catch (JSONException e) {
            json = null;
        }
        if (json == null) {
            T.showMessage(context, "网络连接失败");
            return false;
        }
        // getString turns a numeric 1 into "1", so success passes whether the server sends it as a
        // number or as a string.
        if ("1".equals(json.getString("success"))) {
            return true;
        }
        T.showMessage(context, json.getString("msg"));
        return false;
    }
}
