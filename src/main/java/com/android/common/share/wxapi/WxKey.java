package com.android.common.share.wxapi;

//微信所需要开发者密钥
public class WxKey {
	//  APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static String APP_ID = "YOUR_WX_APP_ID";

}
