// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.share.WbShareHandler (no registry serves
// this API). It behaves as on a phone without the Weibo app: the message can't be handed to a
// Weibo client, so the share is dropped with a log line.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private static final String TAG = "WbShareHandler";

    public WbShareHandler(Activity activity) {
    }

    /**
     * True once WbSdk.install has been given an AuthInfo.
     */
    public boolean registerApp() {
        return WbSdk.getAuthInfo() != null;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Log.w(TAG, "Weibo is not installed, share dropped");
    }
}
