/*
 * Loads user-centre data from the server as a MePersonalInfoResp and delivers it to a listener.
 * The request carries no body, and the reply passes the usual checks in turn: HTTP status,
 * parsing, then the server's Code. Only when every check passes does the listener get a non-null
 * response; otherwise it gets null and an error text. The listener is held weakly, so a collected
 * one is skipped.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.personal.MePersonalInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MePersonalModel {
    public interface MePersonalListener {
        void MePersonalResult(MePersonalInfoResp rsp, String errorStr);
    }

    public static void doPostMePersonalMobile(MePersonalListener listener) {
        final WeakReference<MePersonalListener> listenerRef = new WeakReference(listener);

        // A null body is posted, so no parameters come from this call.
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UCenterData", null, new Callback() {
            public void onFailure(Call call, IOException e) {
                MePersonalListener listener = (MePersonalListener) listenerRef.get();

                if (listener != null) {
                    listener.MePersonalResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                MePersonalListener listener = (MePersonalListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    MePersonalInfoResp resp = ObjectUtil.fromJson(response.body().string(), MePersonalInfoResp.class);

                    // A body that does not parse gives the same fixed error text as a network
                    // failure.
                    if (resp == null) {
                        if (listener != null) {
                            listener.MePersonalResult(null, "服务器返回异常");
                        }

                        return;
                    }

                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.MePersonalResult(resp, resp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.MePersonalResult(null, resp.Message);
                        }
                    }
                } else {
                    // The body is unread on this path, so it is closed to release the connection
                    // before the HTTP error is reported.
                    response.close();
                    if (listener != null) {
                        listener.MePersonalResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }
}
