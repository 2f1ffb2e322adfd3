package com.android.common.share.wxapi.callback;

/**
 * 微信支付结果回调
 */
public interface WxPayCallBack {
    /**
     * 微信支付成功回调
     */
    public void onWxPaySuccess();
    /**
     * 微信支付取消回调
     */
    public void onWxPayCancel();
    /**
     * 微信支付失败回调
     * @param error_code //错误码
     */
    public void onWxPayError(int error_code);
}
