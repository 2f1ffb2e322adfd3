/*
 * Receives WeChat payment responses and re-sends each one, whatever its type, as a local
 * WXPAYRECEIVER broadcast with the error code, which WxPayUtils listens for, then finishes.
 */
package com.android.common.share.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmeto.yuyuedao.wxapi.WxUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mApi;
    private Intent mIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApi = WXAPIFactory.createWXAPI(this, WxKey.APP_ID);
		mApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Handles a new delivery while the activity is already running, after storing the intent
		// so getIntent matches it.
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
        mIntent = new Intent();
        mIntent.setAction(WxUtils.WXPAYRECEIVER);
        // The error code is attached for every response type; the switch below does not change
        // what is sent.
        mIntent.putExtra(WxUtils.WXPAYENTRYACTIVITYRESPONECODE,resp.errCode);
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode) {
				case 0://成功
					break;
				case -1://错误
					break;
				case -2://用户取消
					break;
			}
		}
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
		finish();
	}
}
