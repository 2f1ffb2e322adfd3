/*
 * Request carrying only the WeChat openId, passed in through the constructor.
 */
package com.android.appoint.entity.login;

//微信登录
public class WechatLoginReq {
    public String openId;

    public WechatLoginReq(String openId){
        this.openId = openId;
    }
}
