/*
 * Receives WeChat SDK responses through the intent that starts it, forwards each one as a local
 * broadcast carrying the error code, then finishes. Login responses get their own action and may
 * carry the auth code; all others go out under the share action.
 */
package com.android.common.share.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmeto.yuyuedao.wxapi.WxUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mApi;
    private Intent mIntent;
    public int WX_LOGIN=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册微信
		mApi = WXAPIFactory.createWXAPI(this, WxKey.APP_ID, false);
		// handleIntent dispatches the WeChat result to onReq or onResp on this activity.
		mApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent being handled.
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        mIntent = new Intent();
        // Responses whose type equals WX_LOGIN (1) are treated as login; anything else falls to
        // the share branch.
        if (resp.getType()== WX_LOGIN) {//微信登录
            mIntent.setAction(WxUtils.WXENTRYACTIVITYLOGIN);
            mIntent.putExtra(WxUtils.WXWXENTRYACTIVITYRESPONECODE, resp.errCode);
            if (resp.errCode == 0) {
                // Only a successful response (errCode 0) is cast and read for its auth code, so
                // failed logins carry the error code alone.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                if (null != authResp) {
                    String code = authResp.code;
                    mIntent.putExtra(WxUtils.WXENTRYACTIVITYLOGINCODE, code);
                }
            }
        } else {//微信分享
            mIntent.setAction(WxUtils.WXENTRYACTIVITYSHARE);
            mIntent.putExtra(WxUtils.WXWXENTRYACTIVITYRESPONECODE, resp.errCode);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://0 成功
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://-2 用户取消
                    break;
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
        finish();
	}
}
