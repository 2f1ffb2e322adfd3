/*
 * Starts a WeChat payment and reports its outcome through a WxPayCallBack. WxPay registers a local
 * receiver for the WXPAYRECEIVER broadcast before sending the pay request. WXPayEntryActivity
 * later sends that broadcast, and the receiver maps its error code to one callback and unregisters
 * itself. Each WxPay call overwrites the callback field.
 */
package com.android.common.share.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.android.common.share.wxapi.callback.WxPayCallBack;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.wxapi.WxUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
 * 微信支付工具类，调用时需要全局变量，否则接收不到微信支付的回调
 */
public class WxPayUtils {
    private BroadcastReceiver mPayReceiver;
    private Context mContext;
    private IWXAPI mApi;
    private WxPayCallBack mWxPayCallBack;

    public WxPayUtils(Context context) {
        this.mContext = context;
        mApi = WXAPIFactory.createWXAPI(mContext, WxKey.APP_ID);
        // The receiver is built once here but is only registered while a payment is pending.
        mPayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to -1, so it lands in the error case and reports -1.
                int wxPayback = intent.getIntExtra(WxUtils.WXPAYENTRYACTIVITYRESPONECODE, -1);
                switch (wxPayback) {
                    case 0://支付成功
                        mWxPayCallBack.onWxPaySuccess();
                        break;
                    case -2://用户点击取消支付
                        mWxPayCallBack.onWxPayCancel();
                        break;
                    case -1://支付错误
                        mWxPayCallBack.onWxPayError(wxPayback);
                        break;
                    default:
                        break;
                }
                // Unregistering happens for every code, including unmatched ones that fire no
                // callback.
                onDestroyWxPay();
            }
        };
    }

    /**
     * 微信支付相关注册广播
     */
    private void onWxPayCreate(WxPayCallBack wxPayCallBack) {
        mWxPayCallBack = wxPayCallBack;
        IntentFilter payIntentFilter = new IntentFilter();
        payIntentFilter.addAction(WxUtils.WXPAYRECEIVER);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mPayReceiver, payIntentFilter);
    }

    /**
     * 微信支付相关销毁广播
     */
    private void onDestroyWxPay() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPayReceiver);
    }

    /**
     * 微信支付操作
     *
     * @param wxPayCallBack  支付结果回调
     * @param app_id         返回的appid
     * @param partnerid      返回的前面参数
     * @param prepayid       返回的后面参数
     * @param noncestr       返回的随机串
     * @param timestamp      返回的时间戳
     * @param sign           返回的签名
     */
    public void WxPay(WxPayCallBack wxPayCallBack, String app_id, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {

        // Without the WeChat app only a toast is shown; no receiver is registered and the callback
        // is never called.
        if(!mApi.isWXAppInstalled()) {
            ToastUtil.showS(mContext,"您还未安装微信");
        }
        else {
            // Registering before sendReq makes sure the receiver is listening when the result
            // broadcast arrives.
            onWxPayCreate(wxPayCallBack);
            PayReq req = new PayReq();
            req.appId = app_id;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            // The package value is the same fixed string for every request; the other fields come
            // from the caller.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.sign = sign;
            mApi.sendReq(req);
        }
    }

}
