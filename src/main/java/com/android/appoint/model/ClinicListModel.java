/*
 * Fetches the clinic list for one user ID from the catalog service and delivers it to a weakly
 * held listener. The single method posts a ClinicListInfoRep built from the ID and parses the
 * reply into ClinicListInfoResp. Transport failure, an unparseable body, a non-OK HTTP status and
 * a non-OK body Code each produce a null result with a message.
 */
package com.android.appoint.model;

import android.util.Log;

import com.android.appoint.entity.me.intermediary.ClinicListInfoRep;
import com.android.appoint.entity.me.intermediary.ClinicListInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ClinicListModel {

    /**
     * 就诊人列表
     *
     * @param listener
     */

    public static void doPostClinicListMobile(final ClinicListListener listener, int UserID) {
        // Only this weak reference reaches the callback, so a collected listener silently misses
        // the result.
        final WeakReference<ClinicListListener> listenerRef = new WeakReference<>(listener);
        final ClinicListInfoRep req = new ClinicListInfoRep(UserID);
        NetWorkHelper.getInstance().doPostRequest("/Catalog/ClinicList", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ClinicListListener listener = listenerRef.get();
                if (listener != null) {
                    listener.ClinicListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ClinicListListener _listener = listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    // The body is read into a local once because string() consumes it; the same
                    // text is written to the error log under a fixed tag and then parsed.
                    String body = response.body().string();
                    Log.e("BBBBBBB", body);
                    ClinicListInfoResp resp = ObjectUtil.fromJson(body, ClinicListInfoResp.class);
                    if (resp == null) {
                        if (_listener != null) {
                            _listener.ClinicListResult(null, "服务器返回异常");
                        }
                    } else {
                        // An HTTP OK reply still counts as failure unless its Code equals
                        // RESULT_OK_CODE; in that case the server's Message is passed on with a
                        // null response.
                        if (resp.Code == HttpCode.RESULT_OK_CODE) {
                            if (_listener != null) {
                                _listener.ClinicListResult(resp, resp.Message);
                            }
                        } else {
                            if (_listener != null) {
                                _listener.ClinicListResult(null, resp.Message);
                            }
                        }
                    }
                } else {
                    // Closed explicitly because the unread body would otherwise stay open; the
                    // message comes from HttpCode's mapping for the status.
                    response.close();
                    if (_listener != null) {
                        _listener.ClinicListResult(null, HttpCode.getErrorMsg(code));
                    }

                }

            }
        });
    }

    public interface ClinicListListener {
        /**
         * resp is non-null only when both the HTTP status and the body Code indicate success.
         */
        void ClinicListResult(ClinicListInfoResp resp, String msg);
    }
}
