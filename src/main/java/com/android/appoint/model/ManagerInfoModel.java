/*
 * Fetches manager information from the server with no request body and passes it to a listener.
 * The reply goes through three checks in order: HTTP status, parsing, then the server's Code. The
 * listener gets the parsed ManagerInfoResp only when all three pass, and null with an error text
 * otherwise. Because the listener is held weakly, a collected one receives nothing.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.intermediary.ManagerInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ManagerInfoModel {
    public interface ManagerInfoListener {
        void ManagerInfoResult(ManagerInfoResp rsp, String errorStr);
    }

    public static void doPostManagerInfoMobile(ManagerInfoListener listener) {
        final WeakReference<ManagerInfoListener> listenerRef = new WeakReference(listener);

        // A null body is sent, so this call passes no parameters of its own.
        NetWorkHelper.getInstance().doPostRequest("/Mediation/ManagerInfo", null, new Callback() {
            public void onFailure(Call call, IOException e) {
                ManagerInfoListener listener = (ManagerInfoListener) listenerRef.get();

                if (listener != null) {
                    listener.ManagerInfoResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                ManagerInfoListener listener = (ManagerInfoListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    ManagerInfoResp resp = ObjectUtil.fromJson(response.body().string(), ManagerInfoResp.class);

                    // A body that does not parse is reported with the fixed text used for network
                    // failures.
                    if (resp == null) {
                        if (listener != null) {
                            listener.ManagerInfoResult(null, "服务器返回异常");
                        }

                        return;
                    }

                    // On success resp.Message is passed as well, so callers should check resp for
                    // null rather than checking the string.
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.ManagerInfoResult(resp, resp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.ManagerInfoResult(null, resp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.ManagerInfoResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }
}
