package com.talvonex.hry.base.net;

import com.google.gson.JsonParseException;
import com.talvonex.hry.utils.ToastUtil;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A reply the server marked as failed, carrying its message.
 */
public class ApiException extends RuntimeException {

    public ApiException(String msg) {
        super(msg);
    }

    /**
     * Shows any error of a request as a toast: the server's message, or what went wrong on the way.
     */
    public static void toastError(Throwable e) {
        // The server's own message comes first, ahead of the transport kinds below.
        if (e instanceof ApiException) {
            ToastUtil.showToast(e.getMessage());
        } else if (e instanceof HttpException) {
            // For example, status 500 shows "服务器错误 500".
            ToastUtil.showToast("服务器错误 " + ((HttpException) e).code());
        } else if (e instanceof IOException) {
            // Covers no connection and timeouts, which are IOExceptions.
            ToastUtil.showToast("网络连接失败");
        } else if (e instanceof JsonParseException) {
            ToastUtil.showToast("数据解析错误");
        } else {
            ToastUtil.showToast("请求失败");
        }
    }
}
