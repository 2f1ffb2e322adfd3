/*
 * Reports how a WeChat login authorization ended: failure, cancel, refusal or success.
 */
package com.pelmeto.yuyuedao.wxapi.callback;

/**
 * Success passes a code string; failure passes an int error code.
 */
public interface WxLoginCallBack {
    /**
     * 微信授权失败回调
     * @param error_code //错误码
     *
     */
    public void onWxLoginFaile(int error_code);
    /**
     * 微信授权取消回调
     *
     */
    public void onWxLoginCancel();
    /**
     * 微信授权拒绝
     *
     */
    public void onWxLoginRefuse();
    /**
     * 微信授权成功回调
     *
     */
    public void onWxLoginSuccess(String code);
}
