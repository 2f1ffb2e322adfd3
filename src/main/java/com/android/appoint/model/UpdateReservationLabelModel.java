/*
 * Sends a reservation-label update, built from operateType and status, as a JSON POST to
 * /Mediation/UpdateReservationLabel and reports the result to an UpdateReservationLabelListener.
 * The method returns at once; NetWorkHelper enqueues the call and the anonymous Callback later
 * runs on an OkHttp thread. A transport failure or an unparsable body gives null with
 * HttpCode.ERROR, and a non-200 status gives null with the text from HttpCode.getErrorMsg. A 200
 * response passes the parsed object only when its Code is 100, and otherwise passes null with the
 * server's Message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.intermediary.UpdateReservationLabelInfoReq;
import com.android.appoint.entity.me.intermediary.UpdateReservationLabelInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateReservationLabelModel {

    public interface UpdateReservationLabelListener {
        void UpdateReservationLabelResult(UpdateReservationLabelInfoResp result, String msg);
    }

    public static void doPostUpdateReservationLabelMobile(UpdateReservationLabelListener listener,
                                                          int operateType, int status) {
        // Weak so a pending request does not keep the listener alive; once the listener is
        // collected the result is silently discarded.
        final WeakReference<UpdateReservationLabelListener> listenerRef = new WeakReference<UpdateReservationLabelListener>(listener);
        // operateType and status go straight into the request object with no check in this method.
        UpdateReservationLabelInfoReq req = new UpdateReservationLabelInfoReq(operateType, status);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/UpdateReservationLabel",
                req, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        UpdateReservationLabelListener listener = listenerRef.get();
                        if (null != listener) {
                            listener.UpdateReservationLabelResult(null, HttpCode.ERROR);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int resCode = response.code();
                        UpdateReservationLabelListener listener = listenerRef.get();
                        if (resCode == HttpCode.RESULT_OK) {
                            String result = response.body().string();
                            // string() consumes and closes the body before parsing; a null parse
                            // result is reported as HttpCode.ERROR, the same text as a network
                            // failure.
                            UpdateReservationLabelInfoResp resp = ObjectUtil.fromJson(result, UpdateReservationLabelInfoResp.class);
                            if (null == resp) {
                                if (null != listener) {
                                    listener.UpdateReservationLabelResult(null, HttpCode.ERROR);
                                }
                                return;
                            }
                            if (resp.Code == HttpCode.RESULT_OK_CODE) {
                                if (null != listener) {
                                    listener.UpdateReservationLabelResult(resp, resp.Message);
                                }
                            } else {
                                if (null != listener) {
                                    listener.UpdateReservationLabelResult(null, resp.Message);
                                }
                            }
                        } else {
                            // The unread body is closed here; for example a 503 reaches the
                            // listener as null plus the text of getErrorMsg(503).
                            response.close();
                            if (null != listener) {
                                listener.UpdateReservationLabelResult(null, HttpCode.getErrorMsg(resCode));
                            }
                        }
                    }
                });
    }
}
