/*
 * Sends a cancel-appointment request for one appointment table ID and reports the outcome through
 * a listener callback. Both static methods build the same CancelReservationInfoReq and post it
 * through the shared NetWorkHelper singleton. Each turns the asynchronous OkHttp result into a
 * single listener call that carries either a parsed CancelReservationInfoResp or null, plus a
 * message. They differ only in the server path (user center versus mediation) and in which
 * listener interface is notified. The listener is held through a WeakReference, so if it has been
 * collected before the reply arrives, the result is dropped without notice.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.personal.CancelReservationInfoReq;
import com.android.appoint.entity.me.personal.CancelReservationInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CancelReservationModel {
    /**
     * 取消预约就诊
     *
     * @param listener
     * @param appointTableID
     */
    public static void doPostCancelReservationMobile(final CancelReservationListener listener, int appointTableID) {
        // The anonymous Callback reads the listener only through this weak reference, never
        // through the parameter, so a pending request does not keep the caller reachable.
        final WeakReference<CancelReservationListener> listenerRef = new WeakReference<>(listener);
        final CancelReservationInfoReq req = new CancelReservationInfoReq(appointTableID);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/CancelReservation", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection, a timeout or a cancelled call end up
                // here and always report the fixed fallback text with no response object.
                CancelReservationListener listener = listenerRef.get();
                if (listener != null) {
                    listener.CancelReservationResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The listener is fetched once per response; null means the caller is gone, which
                // is why every branch below checks it before calling.
                CancelReservationListener _listener = listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    // The body is read only for the expected HTTP status; string() consumes it in
                    // full, and a null parse result gets the same fallback text as a transport
                    // failure.
                    CancelReservationInfoResp resp = ObjectUtil.fromJson(response.body().string(), CancelReservationInfoResp.class);
                    if (resp == null) {
                        if (_listener != null) {
                            _listener.CancelReservationResult(null, "服务器返回异常");
                        }
                    } else {
                        // Success needs both layers to agree: an HTTP status of RESULT_OK and a
                        // body Code equal to RESULT_OK_CODE. For example, an HTTP OK reply whose
                        // Code differs still gives the listener null, with the server's Message as
                        // the explanation.
                        if (resp.Code == HttpCode.RESULT_OK_CODE) {
                            if (_listener != null) {
                                _listener.CancelReservationResult(resp, resp.Message);
                            }
                        } else {
                            if (_listener != null) {
                                _listener.CancelReservationResult(null, resp.Message);
                            }
                        }
                    }
                } else {
                    // The body is never read on this path, so the response is closed explicitly to
                    // release it; the listener gets the text HttpCode maps for this status code.
                    response.close();
                    if (_listener != null) {
                        _listener.CancelReservationResult(null, HttpCode.getErrorMsg(code));
                    }

                }

            }
        });
    }

    /**
     * 取消预约就诊
     *
     * @param listener
     * @param appointTableID
     */
    public static void doPostMediationCancelReservationMobile(final MediationCancelReservationListener listener, int appointTableID) {
        // Same flow as the user-center variant above, but it posts to the mediation path and
        // notifies the mediation listener instead.
        final WeakReference<MediationCancelReservationListener> listenerRef = new WeakReference<>(listener);
        final CancelReservationInfoReq req = new CancelReservationInfoReq(appointTableID);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/CancelReservation", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MediationCancelReservationListener listener = listenerRef.get();
                if (listener != null) {
                    listener.MediationCancelReservationResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                MediationCancelReservationListener _listener = listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    CancelReservationInfoResp resp = ObjectUtil.fromJson(response.body().string(), CancelReservationInfoResp.class);
                    if (resp == null) {
                        if (_listener != null) {
                            _listener.MediationCancelReservationResult(null, "服务器返回异常");
                        }
                    } else {
                        if (resp.Code == HttpCode.RESULT_OK_CODE) {
                            if (_listener != null) {
                                _listener.MediationCancelReservationResult(resp, resp.Message);
                            }
                        } else {
                            if (_listener != null) {
                                _listener.MediationCancelReservationResult(null, resp.Message);
                            }
                        }
                    }
                } else {
                    response.close();
                    if (_listener != null) {
                        _listener.MediationCancelReservationResult(null, HttpCode.getErrorMsg(code));
                    }

                }

            }
        });
    }

    //个人取消预约就诊
    public interface CancelReservationListener {
        /**
         * resp is non-null only on full success; msg is the server's Message, a status-code
         * message, or the fixed fallback text.
         */
        void CancelReservationResult(CancelReservationInfoResp resp, String msg);
    }

    //撮合人取消预约就诊
    public interface MediationCancelReservationListener {
        /**
         * Same contract as the user-center listener: a response object only when both HTTP status
         * and body Code indicate success, otherwise null with an explanatory message.
         */
        void MediationCancelReservationResult(CancelReservationInfoResp resp, String msg);
    }
}
