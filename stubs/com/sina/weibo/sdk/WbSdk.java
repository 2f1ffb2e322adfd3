// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.WbSdk (no registry serves this API):
// keeps the app's AuthInfo for the share handler.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
