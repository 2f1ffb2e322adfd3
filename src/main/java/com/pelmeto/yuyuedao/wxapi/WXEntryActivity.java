/*
 * Receives WeChat SDK callbacks in an activity and passes each response on as a local broadcast
 * restricted to this app's package. Both onCreate and onNewIntent give the delivered intent to the
 * shared API object in BaseApplication, which calls back into onResp. A response of type 1 is sent
 * as a login result carrying the error code and, on success, the auth code. Any other type is sent
 * as a share result with only the error code, and the activity finishes after each broadcast.
 */
package com.pelmeto.yuyuedao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.appoint.app.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType(): 1 routes a response to the login action, and every other type
     * goes to the share action.
     */
    public  int WX_LOGIN = 1;
    private Intent mIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //处理意图
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() matching the latest delivery when this
        // activity instance is reused.
        setIntent(intent);
        BaseApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }


    @Override
    public void onResp(BaseResp resp) {
        mIntent = new Intent();
        mIntent.setPackage(getPackageName());
        String RESPONECODE;
        int code;
        if (resp.getType() == WX_LOGIN){
            mIntent.setAction(WxUtils.WXENTRYACTIVITYLOGIN);
            RESPONECODE = WxUtils.WXWXENTRYACTIVITYRESPONECODE;
            code = resp.errCode;
            mIntent.putExtra(RESPONECODE, code);
            if (code == BaseResp.ErrCode.ERR_OK){
                // Only reached for a type-1 response whose errCode is ERR_OK; the cast assumes
                // such a response is a SendAuth.Resp.
                SendAuth.Resp r = (SendAuth.Resp) resp;
                if (r != null){
                    String string = r.code;
                    mIntent.putExtra(WxUtils.WXENTRYACTIVITYLOGINCODE, string);
                }
            }

        }else {
            mIntent.setAction(WxUtils.WXENTRYACTIVITYSHARE);
            RESPONECODE = WxUtils.WXWXENTRYACTIVITYRESPONECODE;
            code = resp.errCode;
            mIntent.putExtra(RESPONECODE, code);
        }
        // Only receivers registered through LocalBroadcastManager for the chosen action get this
        // intent, for example the share receiver in WxShareUtils.
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
        finish();
    }


}
