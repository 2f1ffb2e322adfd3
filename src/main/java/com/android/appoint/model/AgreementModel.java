/*
 * Wraps two service-terms calls: fetching the terms to show and recording that the user has
 * agreed. Both post through NetWorkHelper with no request body and pass the result to one
 * listener, held through a WeakReference so an abandoned caller can be collected and then gets no
 * call. Each reply is tested first by HTTP status, then by the code inside the parsed body; only
 * when both are OK does the listener get the parsed object, and on every other path it gets null
 * with a message. A listener must implement both methods, even if it uses only one of the two
 * calls.
 */
package com.android.appoint.model;

import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.home.AgreementRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AgreementModel {

    /**
     * Each method is called only by its own request: onAgreementResult by doGetAgreement and
     * onAgreeService by doUserAgree.
     */
    public interface AgreementListener {
        void onAgreementResult(AgreementRsp r, String msg);
        void onAgreeService(SimpleRsp r, String msg);
    }

    public static void doGetAgreement(final AgreementListener listener) {
        final WeakReference<AgreementListener> listenerRef = new WeakReference<>(listener);
        // Sends null as the request object, so the endpoint gets no parameters from this code.
        NetWorkHelper.getInstance().doPostRequest("/Index/ServicesOrdinancePopup", null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AgreementListener l = listenerRef.get();
                if (l != null) {
                    l.onAgreementResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = response.code();
                // Fetched once, so every branch uses the same possibly-null listener.
                AgreementListener l = listenerRef.get();
                if (httpCode == HttpCode.RESULT_OK) {
                    // ResponseBody.string() consumes and closes the body, so no close is needed on
                    // this path.
                    String jsonStr = response.body().string();
                    AgreementRsp rsp = ObjectUtil.fromJson(jsonStr, AgreementRsp.class);
                    // A null result means the body could not be parsed into AgreementRsp.
                    if (rsp == null) {
                        if (l != null) {
                            l.onAgreementResult(null, "服务器返回异常");
                        }
                    } else {
                        // An HTTP 200 is not enough; the code field in the body must also be OK.
                        if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                            if (l != null) {
                                l.onAgreementResult(rsp, rsp.Message);
                            }
                        } else {
                            if (l != null) {
                                l.onAgreementResult(null, rsp.Message);
                            }
                        }
                    }
                } else {
                    // The body is left unread here, so the response is closed to free the
                    // connection.
                    response.close();
                    if (l != null) {
                        // The status code is turned into display text by HttpCode.
                        l.onAgreementResult(null, HttpCode.getErrorMsg(httpCode));
                    }
                }
            }
        });
    }

    /**
     * Records the user's agreement on the server and reports through onAgreeService.
     */
    public static void doUserAgree(final AgreementListener listener) {
        final WeakReference<AgreementListener> listenerRef = new WeakReference<>(listener);
        // Like the fetch, this posts with a null request object.
        NetWorkHelper.getInstance().doPostRequest("/UCenter/ReadServicesOrdinance", null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AgreementListener l = listenerRef.get();
                if (l != null) {
                    l.onAgreeService(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = response.code();
                AgreementListener l = listenerRef.get();
                if (httpCode == HttpCode.RESULT_OK) {
                    String jsonStr = response.body().string();
                    // The reply is parsed as the generic SimpleRsp, which carries only the fields
                    // tested below.
                    SimpleRsp rsp = ObjectUtil.fromJson(jsonStr, SimpleRsp.class);
                    if (rsp == null) {
                        if (l != null) {
                            l.onAgreeService(null, "服务器返回异常");
                        }
                    } else {
                        // Success again needs both the HTTP status and the body code to be OK.
                        if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                            if (l != null) {
                                l.onAgreeService(rsp, rsp.Message);
                            }
                        } else {
                            if (l != null) {
                                l.onAgreeService(null, rsp.Message);
                            }
                        }
                    }
                } else {
                    // Closing here releases the connection, because the body is never read on this
                    // path.
                    response.close();
                    if (l != null) {
                        l.onAgreeService(null, HttpCode.getErrorMsg(httpCode));
                    }
                }
            }
        });
    }
}
