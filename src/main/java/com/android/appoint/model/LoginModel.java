/*
 * Handles sign-in: requesting an SMS code, logging in by mobile and code or by WeChat OpenId, and
 * exchanging a WeChat authorization code for token data. Both login paths go through doPostLogin,
 * which posts to one account endpoint and, on success, stores the returned login data in the
 * BaseInfo singleton before notifying the listener. A WeChat sign-in takes two calls in order:
 * doGetWechatInfo to fetch the token reply, then doPostWechatLogin with its OpenId. Listeners are
 * held weakly, so results meant for a collected caller are dropped.
 */
package com.android.appoint.model;

import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.login.LoginInfoRsp;
import com.android.appoint.entity.login.LoginReq;
import com.android.appoint.entity.login.SmsCodeReq;
import com.android.appoint.entity.login.WechatLoginReq;
import com.android.appoint.entity.login.WeChatRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoginModel {
    public interface MobileLoginListener {
        void OnMobileLoginResult(LoginInfoRsp rsp, String errorStr);
    }

    public interface SmsCodeListener {
        void onSmsCodeResult(SimpleRsp rsp, String errorStr);
    }

    public interface WeChatListener {
        void OnWeChatResult(WeChatRsp rsp, String errorStr);
    }


    /**
     * Mind the argument order: this method takes mobile, OpenId and code, but LoginReq is built
     * with mobile, code and OpenId.
     */
    public static void doPostLoginbgMobile(MobileLoginListener listener, String Mobile, String OpenId, String VerifyCode) {
        LoginReq req = new LoginReq(Mobile, VerifyCode, OpenId);
        doPostLogin(listener, req);
    }

    /**
     * Logs in with the OpenId that the WeChat token call returned, in the same way.
     */
    public static void doPostWechatLogin(MobileLoginListener listener, String openId) {
        doPostLogin(listener, new WechatLoginReq(openId));
    }

    /**
     * req is typed as Object so that LoginReq and WechatLoginReq can share this one endpoint and
     * reply handler.
     */
    private static void doPostLogin(MobileLoginListener listener, Object req) {
        final WeakReference<MobileLoginListener> listenerRef = new WeakReference(listener);

        NetWorkHelper.getInstance().doPostRequest("/Account/Login", req, new Callback() {
            public void onFailure(Call call, IOException e) {
                MobileLoginListener listener = (MobileLoginListener) listenerRef.get();

                if (listener != null) {
                    listener.OnMobileLoginResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                MobileLoginListener listener = (MobileLoginListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();

                    LoginInfoRsp rsp = ObjectUtil.fromJson(json, LoginInfoRsp.class);

                    if (rsp == null) {
                        if (listener != null) {
                            listener.OnMobileLoginResult(null, "服务器返回异常");
                        }

                        return;
                    }

                    // The login data is saved even when the listener has already been collected,
                    // so a successful login still takes effect. A success whose Data is null
                    // stores nothing but is still reported as a success.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (rsp.Data != null) {
                            BaseInfo.getInstance().setLoginInfo(rsp.Data);
                        }

                        if (listener != null) {
                            listener.OnMobileLoginResult(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.OnMobileLoginResult(null, rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.OnMobileLoginResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }

    /**
     * Sends only the mobile number, and the reply is a SimpleRsp, so the caller learns only
     * whether the send succeeded and the server's message.
     */
    public static void doPostSmsCode(SmsCodeListener listener, String Mobile) {
        final WeakReference<SmsCodeListener> listenerRef = new WeakReference(listener);
        SmsCodeReq req = new SmsCodeReq(Mobile);

        NetWorkHelper.getInstance().doPostRequest("/WxOpen/SendMobileVerifyCode", req, new Callback() {
            public void onFailure(Call call, IOException e) {
                SmsCodeListener listener = (SmsCodeListener) listenerRef.get();

                if (listener != null) {
                    listener.onSmsCodeResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                SmsCodeListener listener = (SmsCodeListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    SimpleRsp rsp = ObjectUtil.fromJson(response.body().string(), SimpleRsp.class);

                    if (rsp == null) {
                        if (listener != null) {
                            listener.onSmsCodeResult(null, "服务器返回异常");
                        }

                        return;
                    }

                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onSmsCodeResult(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSmsCodeResult(null, rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onSmsCodeResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }

    /**
     * Unlike the other calls, this one is a GET to WeChat's OAuth access-token service rather than
     * to the app server, with the caller's authorization code added as the code query parameter.
     */
    public static void doGetWechatInfo(WeChatListener listener, String code) {
        final WeakReference<WeChatListener> listenerRef = new WeakReference(listener);
        String Url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET"
                + "&code=" + code + "&grant_type=authorization_code";

        NetWorkHelper.getInstance().doGetWeChatRequest(Url, new Callback() {
            public void onFailure(Call call, final IOException e) {
                WeChatListener listener = (WeChatListener) listenerRef.get();

                if (listener != null) {
                    listener.OnWeChatResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                WeChatListener listener = (WeChatListener) listenerRef.get();

                // There is no Code check here: any body that parses as WeChatRsp counts as a
                // success and is passed on with a null errorStr.
                if (responseCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();

                    WeChatRsp rsp = ObjectUtil.fromJson(json, WeChatRsp.class);

                    // When parsing fails, the raw JSON text is passed as errorStr instead of the
                    // fixed message, so the caller can see what came back.
                    if (rsp == null) {
                        if (listener != null) {
                            listener.OnWeChatResult(null, json);
                        }

                        return;
                    } else {
                        if (listener != null) {
                            listener.OnWeChatResult(rsp, null);
                        }
                    }
                } else {
                    // The body is unread on this path, so it is closed to free the connection
                    // before the HTTP error is reported.
                    response.close();
                    if (listener != null) {
                        listener.OnWeChatResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }
}
