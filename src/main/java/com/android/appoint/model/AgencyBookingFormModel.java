/*
 * Asks the server for one page of the customer reservation list for an id and returns the result
 * to a listener. The listener is held only weakly, so the request does not keep it alive and a
 * collected listener gets no call. An answer counts as a success only when the HTTP status and the
 * code inside the parsed body both equal their OK values; otherwise the listener gets null and a
 * message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.intermediary.AgencyBookingFormInfoResp;
import com.android.appoint.entity.me.intermediary.AgencyBookingFormReq;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AgencyBookingFormModel {

    /**
     * Returns at once; the result arrives later through the listener from the Callback.
     */
    public static void doPostAgencyBookingFormMobile(final AgencyBookingFormListener listener, int id, int pageIndex) {
        final WeakReference<AgencyBookingFormListener> listenerRef = new WeakReference<>(listener);
        // Pairs the caller's pageIndex with a fixed 10 for every request.
        PageModel pageModel = new PageModel(pageIndex, 10);
        AgencyBookingFormReq req = new AgencyBookingFormReq(id, pageModel);
        NetWorkHelper.getInstance()
                .doPostRequest("/Mediation/CustomerReservationList", req, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Runs for transport failures such as no connection, and reports the fixed
                        // error text.
                        AgencyBookingFormListener l = listenerRef.get();
                        if (l != null) {
                            l.AgencyBookingFormResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int httpCode = response.code();
                        // Resolved once before branching, so each branch below checks the same
                        // reference for null.
                        AgencyBookingFormListener l = listenerRef.get();
                        if (httpCode == HttpCode.RESULT_OK) {
                            // ResponseBody.string() reads the whole body and closes it, so this
                            // branch needs no explicit close.
                            String jsonStr = response.body().string();
                            AgencyBookingFormInfoResp rsp = ObjectUtil.fromJson(jsonStr, AgencyBookingFormInfoResp.class);
                            // A null result means the body could not be parsed into the response
                            // type.
                            if (rsp == null) {
                                if (l != null) {
                                    l.AgencyBookingFormResult(null, "服务器返回异常");
                                }
                            } else {
                                // The server's own code in the body is checked apart from the HTTP
                                // status, so a 200 reply can still be a failure.
                                if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                                    if (l != null) {
                                        l.AgencyBookingFormResult(rsp, rsp.Message);
                                    }
                                } else {
                                    if (l != null) {
                                        // Passes on the server's message so the caller can show
                                        // why the request was refused.
                                        l.AgencyBookingFormResult(null, rsp.Message);
                                    }
                                }
                            }
                        } else {
                            // The body is not read on this path, so the response is closed here to
                            // release the connection.
                            response.close();
                            if (l != null) {
                                l.AgencyBookingFormResult(null, HttpCode.getErrorMsg(httpCode));
                            }
                        }
                    }
                });
    }

    /**
     * rsp is non-null only on success; msg is then the server's message, and on failure it is the
     * server message, the fixed text or the text HttpCode gives for the status.
     */
    public interface AgencyBookingFormListener {
        void AgencyBookingFormResult(AgencyBookingFormInfoResp rsp, String msg);
    }
}
