// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.auth.AuthInfo (no registry serves this
// API): holds the app's Weibo key for the share handler.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String mAppKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
