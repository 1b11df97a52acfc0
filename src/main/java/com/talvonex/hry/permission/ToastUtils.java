/*
 * Shows a message as a long toast through ToastUtil, using the context MyApplication keeps, so
 * callers pass no context.
 */
package com.talvonex.hry.permission;

import android.widget.Toast;

import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.utils.ToastUtil;

/**
 * Long toasts for the permission messages.
 */
public class ToastUtils {

    public static void showLongToast(String msg) {
        ToastUtil.show(MyApplication.getContext(), msg, Toast.LENGTH_LONG);
    }
}
