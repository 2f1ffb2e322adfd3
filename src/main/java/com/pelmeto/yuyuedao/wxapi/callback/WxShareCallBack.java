/*
 * Reports how a WeChat share ended: error, cancel, refusal or success.
 */
package com.pelmeto.yuyuedao.wxapi.callback;

public interface WxShareCallBack {
    public void onWxShareError(int error_code);
    public void onWxShareCancel();
    public void onWxShareRufuse();
    public void onWxShareSuccess();
}
