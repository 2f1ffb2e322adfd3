/*
 * Asks the server for the reservation details of one customer scan and hands the parsed reply to a
 * listener. The single method posts a request carrying the scan id, then checks the reply in
 * order: the HTTP status, whether the body parses, and whether the server's Code marks success.
 * The listener is held only weakly, so nothing is reported if it is gone by the time the reply
 * arrives.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.intermediary.LookAtCustomerReservationInfoResp;
import com.android.appoint.entity.me.intermediary.LookAtCustomerReservationReq;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LookAtCustomerReservationModel {
    public interface LookAtCustomerReservationListener {
        void LookAtCustomerReservationResult(LookAtCustomerReservationInfoResp rsp, String errorStr);
    }

    /**
     * ScanId is sent unchanged inside LookAtCustomerReservationReq. The listener receives the
     * response only when the Code is a success; otherwise it receives null together with a
     * message.
     */
    public static void doPostLookAtCustomerReservationMobile(LookAtCustomerReservationListener listener, int ScanId) {
        final WeakReference<LookAtCustomerReservationListener> listenerRef = new WeakReference(listener);
        LookAtCustomerReservationReq req = new LookAtCustomerReservationReq(ScanId);

        NetWorkHelper.getInstance().doPostRequest("/Mediation/LookAtCustomerReservation", req, new Callback() {
            public void onFailure(Call call, IOException e) {
                LookAtCustomerReservationListener listener = (LookAtCustomerReservationListener) listenerRef.get();

                if (listener != null) {
                    listener.LookAtCustomerReservationResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                LookAtCustomerReservationListener listener = (LookAtCustomerReservationListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    LookAtCustomerReservationInfoResp resp = ObjectUtil.fromJson(response.body().string(), LookAtCustomerReservationInfoResp.class);

                    // A body that does not parse and a network failure both produce the same fixed
                    // error text, so callers cannot tell them apart.
                    if (resp == null) {
                        if (listener != null) {
                            listener.LookAtCustomerReservationResult(null, "服务器返回异常");
                        }

                        return;
                    }

                    // The server's Message is passed on in both branches, so callers should decide
                    // success by whether resp is null, not by errorStr.
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.LookAtCustomerReservationResult(resp, resp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.LookAtCustomerReservationResult(null, resp.Message);
                        }
                    }
                } else {
                    // Closing here frees the unread body; the success path needs no close because
                    // string() consumes and closes the body.
                    response.close();
                    if (listener != null) {
                        listener.LookAtCustomerReservationResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }
}
