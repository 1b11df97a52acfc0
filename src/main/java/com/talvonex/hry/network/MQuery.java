package com.talvonex.hry.network;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Chained helper on an activity: finds a view and sets it up, and starts form posts.
 */
public class MQuery {

    private final Activity activity;
    private View view;

    public MQuery(Activity activity) {
        this.activity = activity;
    }

    /**
     * Selects the activity's view with this id for the calls that follow.
     */
    public MQuery id(int viewId) {
        // findViewById returns null for an id not in the layout, and the next call on this MQuery
        // then throws NullPointerException.
        view = activity.findViewById(viewId);
        return this;
    }

    /**
     * The selected view must be a TextView, or the cast throws ClassCastException.
     */
    public MQuery text(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    public MQuery text(int viewId, String text) {
        // Selects viewId first, so later chained calls also act on that view.
        return id(viewId).text(text);
    }

    public MQuery textColor(int color) {
        ((TextView) view).setTextColor(color);
        return this;
    }

    public MQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * @return a Volley form post
     */
    public NetAccess request() {
        return new NetAccess(activity);
    }

    /**
     * @return an OkHttp form post
     */
    public OkhttpUtils okRequest() {
        return new OkhttpUtils(activity);
    }
}
