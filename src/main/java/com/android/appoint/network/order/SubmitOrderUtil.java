/*
 * Sends a filled SubmitOrderBody to METHOD_NAME through NetWorkHelper and reduces the outcome to a
 * success flag plus a message for SubmitOrderListener. Success requires both the HTTP status
 * HttpCode.RESULT_OK and a body Code of HttpCode.RESULT_OK_CODE, and then the message is empty. A
 * failing Code passes on the server's Message, while network errors and other HTTP statuses pass a
 * fixed server-error text.
 */
package com.android.appoint.network.order;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 提交预约信息工具
 */

public class SubmitOrderUtil {
    private static final String METHOD_NAME = "/UCenter/SubmitReservation";

    public interface SubmitOrderListener {
        public void OnSubmitOrderCallBack(boolean isSuccess, String msg);
    }

    public static void doSubmitOrder(SubmitOrderListener listener, SubmitOrderBody body) {
        // Weak reference, so a listener that has been collected simply misses the result.
        final WeakReference<SubmitOrderListener> listenerRef = new WeakReference<>(listener);
        Callback callBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                final SubmitOrderListener lis = listenerRef.get();
                if (lis != null) {
                    lis.OnSubmitOrderCallBack(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SubmitOrderListener lis = listenerRef.get();
                if (response.code() == HttpCode.RESULT_OK) {
                    //请求正常
                    String json = response.body().string();
                    SubmitOrderRsp rsp = new Gson().fromJson(json, SubmitOrderRsp.class);
                    //解析结果
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (lis != null) {
                            // The reply's Data is not read; success carries only the flag and an
                            // empty message.
                            lis.OnSubmitOrderCallBack(true, "");
                        }
                    } else {//接口异常
                        if (lis != null) {
                            lis.OnSubmitOrderCallBack(false, rsp.Message);
                        }
                    }
                } else {//网络异常
                    // The unread body is closed so the connection is released; the success branch
                    // closes it through string().
                    response.body().close();
                    if (lis != null) {
                        lis.OnSubmitOrderCallBack(false, "服务器异常");
                    }
                }
            }
        };
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, callBack);
    }
}
