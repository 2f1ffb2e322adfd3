/*
 * Holds the WeChat app id and secret as string constants.
 */
package com.pelmeto.yuyuedao.wxapi;

public class WxKey {

	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
}
