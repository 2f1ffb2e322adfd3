/*
 * Wraps one Tencent SDK instance bound to an Activity and builds the parameter Bundles for its two
 * share calls, one to QQ friends and one to Qzone. The caller's IUiListener is passed through to
 * receive the result.
 */
package com.android.common.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * qq 分享
 */
public class QQShareUtils {
    private Activity mActivity;
    private Tencent mTencent;
    private String APP_ID="YOUR_QQ_APP_ID";

    public QQShareUtils(Activity activity) {
        this.mActivity = activity;
        // The instance is created once here and reused by both share methods.
        mTencent=Tencent.createInstance(APP_ID,mActivity);
    }

    /**
     * 分享到qq 好友
     * @param title  分享标题
     * @param summary 分享摘要
     * @param targetUrl 分享链接
     * @param imageUrl 分享图封面
     * @param appName 分享app 名
     */
    public Tencent shareQQ(String title, String summary, String targetUrl, String imageUrl,String appName,IUiListener listener) {
        Bundle bundle = new Bundle();
        // Keys are literal strings, and req_type differs between the two share calls.
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", appName);
        // Returns the same Tencent instance the share was sent through, so the caller can keep
        // working with it.
        mTencent.shareToQQ(mActivity, bundle, listener);
        return mTencent;
    }

    /** 分享到qq 空间
     */
    public Tencent qqQzoneShare(String title, String summary, String targetUrl, ArrayList<String> imageUrls, String appName,IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", title);//必填
        params.putString("summary", summary);//选填
        params.putString("targetUrl", targetUrl);//必填
        params.putString("appName", appName);//选填
        // Unlike the QQ share, Qzone takes a list of image URLs under the same key.
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(mActivity, params, listener);
        return mTencent;
    }
}
