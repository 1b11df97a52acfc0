// Stands in for UMeng socialize's UMShareConfig (com.umeng.socialize), which no registry here serves.
// The sign-in stand-in signs in afresh every time, so the setting changes nothing.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
    }
}
