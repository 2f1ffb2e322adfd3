/*
 * Holds WeChat OAuth token fields; expires_in is a long and all the rest are strings.
 */
package com.android.appoint.entity.login;

public class WeChatRsp {
    public String access_token;
    public long expires_in;
    public String openid;
    public String scope;
    public String refresh_token;
    public String unionid;
}
