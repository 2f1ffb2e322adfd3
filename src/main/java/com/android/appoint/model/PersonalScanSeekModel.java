/*
 * Loads one see-doctor message by id from "/UCenter/SeeDoctorMessage" and returns it through a
 * weakly held listener. The request is built from MessageId alone and posted, and the callback
 * maps each outcome to one listener call. A transport failure or unparseable JSON gives a fixed
 * message, and a non-OK HTTP status gives HttpCode's text for that status. A parsed body gives
 * either the response, when Code equals RESULT_OK_CODE, or null plus the server's Message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.personal.PersonalScanSeekInfoResp;
import com.android.appoint.entity.me.personal.ScanSeeDoctorMsgReq;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalScanSeekModel {
    public interface PersonalScanSeekListener {
        void PersonalScanSeekResult(PersonalScanSeekInfoResp resp, String failMsg);
    }

    // userId is not sent; the request only carries the message id
    public static void doPostPersonalScanSeekMobile(final PersonalScanSeekListener listener, int userId,int MessageId) {
        // Holding the listener weakly lets it be collected while the request is in flight. Every
        // callback path re-reads the reference and skips the call when it is null.
        final WeakReference<PersonalScanSeekListener> listenerRef = new WeakReference<>(listener);

        ScanSeeDoctorMsgReq req = new ScanSeeDoctorMsgReq(MessageId);
        ObjectUtil.jsonFormatter(req);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/SeeDoctorMessage", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PersonalScanSeekListener listener = listenerRef.get();
                if (listener != null)
                    listener.PersonalScanSeekResult(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                PersonalScanSeekListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    // The body text is consumed here, so it cannot be read a second time later in
                    // this callback.
                    PersonalScanSeekInfoResp resp = ObjectUtil.fromJson(response.body().string(), PersonalScanSeekInfoResp.class);
                    if (resp == null) {
                        if (listener != null)
                            listener.PersonalScanSeekResult(null, "服务器返回异常");
                        return;
                    }
                    // On a business failure the caller still receives the server's Message but no
                    // response object, so no partial data from the parsed body reaches it.
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.PersonalScanSeekResult(resp, resp.Message);
                    } else {
                        if (listener != null)
                            listener.PersonalScanSeekResult(null, resp.Message);
                    }
                } else {
                    response.close();
                    if (listener != null)
                        listener.PersonalScanSeekResult(null, HttpCode.getErrorMsg(responseCode));
                }
            }
        });
    }
}
