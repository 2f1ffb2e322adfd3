/*
 * Posts a confirmation for one appointment and related ID pair to the user center and reports the
 * parsed ConfirmSeeDoctorMessageInfoResp to a weakly held listener. Transport failure and an
 * unparseable body give the fixed fallback text. A non-OK HTTP status gives HttpCode's message for
 * that status, and a non-OK body Code gives the server's own Message, each with a null response.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.personal.ConfirmSeeDoctorMessageInfoResp;
import com.android.appoint.entity.me.personal.SeeDoctorMessageRequest;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ConfirmSeeDoctorMessageModel {

    public static void doPostConfirmSeeDoctorMessageMobile(final ConfirmSeeDoctorMessageListener listener, int appointId, int relateId) {
        final WeakReference<ConfirmSeeDoctorMessageListener> ListenerRef = new WeakReference<>(listener);
        // Both IDs go into the request unchanged; no range or zero check happens here.
        final SeeDoctorMessageRequest request = new SeeDoctorMessageRequest(appointId,relateId);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/ConfirmSeeDoctorMessage", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ConfirmSeeDoctorMessageListener listener = ListenerRef.get();
                if (listener != null) {
                    listener.ConfirmSeeDoctorMessageResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ConfirmSeeDoctorMessageListener listener = ListenerRef.get();
                // Only the HTTP status RESULT_OK leads to reading and parsing the body; any other
                // status goes to the else branch.
                if (code == HttpCode.RESULT_OK) {
                    ConfirmSeeDoctorMessageInfoResp resp = ObjectUtil.fromJson(response.body().string(), ConfirmSeeDoctorMessageInfoResp.class);
                    if (resp == null) {
                        if (listener != null) {
                            listener.ConfirmSeeDoctorMessageResult(null, "服务器返回异常");
                        }
                    } else {
                        // A parsed reply is forwarded as a result only when its Code equals
                        // RESULT_OK_CODE; any other code passes just the Message.
                        if (resp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.ConfirmSeeDoctorMessageResult(resp, resp.Message);
                            }
                        } else {
                            if (listener != null) {
                                listener.ConfirmSeeDoctorMessageResult(null, resp.Message);
                            }
                        }
                    }
                } else {
                    // The body is not consumed on this path, so the response is closed here before
                    // the listener is told.
                    response.close();
                    if (listener != null) {
                        listener.ConfirmSeeDoctorMessageResult(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });
    }

    /**
     * 确认预约就诊
     */
    public interface ConfirmSeeDoctorMessageListener {
        /**
         * responce is null on every failure path, so msg is the only information the caller gets
         * in those cases.
         */
        void ConfirmSeeDoctorMessageResult(ConfirmSeeDoctorMessageInfoResp responce, String msg);

    }

}
