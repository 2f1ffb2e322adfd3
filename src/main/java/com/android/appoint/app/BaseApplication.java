package com.android.appoint.app;

import android.app.Application;
import android.content.Context;

import com.pelmeto.yuyuedao.wxapi.WxKey;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's Application: keeps the application context for helpers that have none of their own
 * (SharePreferenceHelper) and registers the app with WeChat once, in mWxApi, for login and share.
 */
public class BaseApplication extends Application {

    public static IWXAPI mWxApi;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        registerToWX();
    }

    public static Context getContext() {
        return mContext;
    }

    private void registerToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, WxKey.APP_ID, false);
        mWxApi.registerApp(WxKey.APP_ID);
    }
}
