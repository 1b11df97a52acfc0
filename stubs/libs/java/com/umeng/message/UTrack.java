// Stands in for UMeng push's UTrack (com.umeng.message): only the alias callback the app implements.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
