/*
 * Fetches the reservation label list from "/Mediation/ReservationLabelList" and delivers it to a
 * weakly held listener. No request body object is built: null is passed as the request, and the
 * method takes no input besides the listener. The callback logs the raw response text, then parses
 * it and applies the usual checks. The listener gets the parsed response only when the HTTP status
 * is RESULT_OK and Code is RESULT_OK_CODE, and null with a message in every other case.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.intermediary.ReservationLabelListInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.appoint.utils.LogUtils;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReservationLabelListModel {
    public interface ReservationLabelListListener {
        void ReservationLabelListResult(ReservationLabelListInfoResp resp, String failMsg);
    }

    public static void doPostReservationLabelListMobile(final ReservationLabelListListener listener) {
        final WeakReference<ReservationLabelListListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/ReservationLabelList", null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReservationLabelListListener listener = listenerRef.get();
                if (listener != null)
                    listener.ReservationLabelListResult(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                ReservationLabelListListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    // The body is read into a String first so the same text can be both logged and
                    // parsed, since a response body can be consumed only once.
                    String resString = response.body().string();
                    LogUtils.Logs("我的客户", resString);
                    ReservationLabelListInfoResp resp = ObjectUtil.fromJson(resString, ReservationLabelListInfoResp.class);
                    if (resp == null) {
                        if (listener != null)
                            listener.ReservationLabelListResult(null, "服务器返回异常");
                        return;
                    }
                    // A well-formed reply with a non-OK Code still carries the server's Message,
                    // which is forwarded in place of a fixed text.
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.ReservationLabelListResult(resp, resp.Message);
                    } else {
                        if (listener != null)
                            listener.ReservationLabelListResult(null, resp.Message);
                    }
                } else {
                    // The response is closed without reading its body, and HttpCode maps the
                    // status to the message passed on.
                    response.close();
                    if (listener != null)
                        listener.ReservationLabelListResult(null, HttpCode.getErrorMsg(responseCode));
                }
            }
        });
    }

}
