/*
 * Fetches the details shown before a reservation is confirmed. doGetConfirmOrderReq fills a
 * ConfirmOrderReq with the project id and type, posts it to METHOD_NAME through NetWorkHelper, and
 * reports back through GetConfirmOrderInfoListener. On success the listener receives the parsed
 * Data with the server's Message. On any failure it receives null data with either the server's
 * Message or a fixed server-error text, so callers must check the data for null before reading it.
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
 * 确认预约信息工具类
 */

public class ConfirmOrderUtil {

    public static final String METHOD_NAME = "/UCenter/ConfirmReservation";

    public interface GetConfirmOrderInfoListener {
        public void OnGetConfirmOrderInfo(ConfirmOrderRsp.ConfrimOrderRspData data, String mesage);
    }

    public static void doGetConfirmOrderReq(GetConfirmOrderInfoListener listener, int id, int projectType) {
        //参数&Model
        ConfirmOrderReq req = new ConfirmOrderReq();
        req.Id = id;
        req.ProjectType = projectType;

        // Held weakly so a pending request does not keep the listener, such as a screen, alive; if
        // it has been collected by the time a reply arrives, the result is dropped without notice.
        final WeakReference<GetConfirmOrderInfoListener> listenerRef = new WeakReference<>(listener);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final GetConfirmOrderInfoListener lis = listenerRef.get();
                if (lis != null) {
                    lis.OnGetConfirmOrderInfo(null, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                GetConfirmOrderInfoListener lis = listenerRef.get();
                // Success needs two checks: the HTTP status must equal HttpCode.RESULT_OK, and
                // then the parsed body's Code must equal HttpCode.RESULT_OK_CODE; an HTTP success
                // with another Code still yields null data with the server's message.
                if (code == HttpCode.RESULT_OK) {//请求正常
                    //返回结果
                    String jsonRet = response.body().string();
                    //解析结果
                    ConfirmOrderRsp rsp = new Gson().fromJson(jsonRet, ConfirmOrderRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (lis != null) {
                            lis.OnGetConfirmOrderInfo(rsp.Data, rsp.Message);
                        }
                    } else {
                        if (lis != null) {
                            lis.OnGetConfirmOrderInfo(null, rsp.Message);
                        }
                    }
                } else {//请求异常
                    // string() in the success branch reads and closes the body, but nothing reads
                    // it here, so the response is closed to release the connection.
                    response.close();
                    if (lis != null) {
                        lis.OnGetConfirmOrderInfo(null, "服务器异常");
                    }
                }
            }
        };

        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, callback);
    }
}
