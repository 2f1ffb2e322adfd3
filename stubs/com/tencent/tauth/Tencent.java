// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served by any registry).
// It behaves as the SDK does on a phone without the QQ app: a share can't be handed to QQ,
// so the listener gets onError with a UiError saying QQ is not installed, and no QQ screen is
// ever started, so no activity result belongs to it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    public static final String MSG_QQ_NOT_INSTALLED = "QQ is not installed";

    private final String mAppId;

    private Tencent(String appId) {
        this.mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, MSG_QQ_NOT_INSTALLED,
                "appId=" + mAppId + ", share to QQ: " + params.getString("title")));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, MSG_QQ_NOT_INSTALLED,
                "appId=" + mAppId + ", share to Qzone: " + params.getString("title")));
    }

    /**
     * Hands an activity result to the listener when it is the answer of a QQ screen. This
     * stand-in never starts one, so no result is its own: returns false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
