/*
 * Loads detail data for one vaccine id and hands the Data section, or null with a message, to a
 * weakly held listener. The id is sent inside a VaccinDetailReq as the POST payload, whereas the
 * other helpers here send an empty string. Data is delivered only when both the HTTP status and
 * the Code field of the parsed VaccinDetailRsp match the OK constants; every other outcome yields
 * null data.
 */
package com.android.appoint.network.vaccindetail;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VaccinDetailUtil {
    private static final String METHOD_NAME = "/Catalog/VaccineDetails";

    public interface GetVaccinDetailListener {
        public void OnGetVaccinDetail(VaccinDetailRsp.VaccinDetailRspData data, String massage);
    }

    public static void doGetClinicDetail(GetVaccinDetailListener vaccinDetailLister, int vId) {
        // If the listener is collected before the reply, nothing is delivered.
        WeakReference<GetVaccinDetailListener> listenerRef = new WeakReference<>(vaccinDetailLister);
        VaccinDetailReq vaccinDetailReq = new VaccinDetailReq();
        vaccinDetailReq.VId = vId;

        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, vaccinDetailReq, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                GetVaccinDetailListener callInActivity = listenerRef.get();
                if (callInActivity != null) {
                    callInActivity.OnGetVaccinDetail(null, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                GetVaccinDetailListener callInActivity = listenerRef.get();

                if (code == HttpCode.RESULT_OK) {
                    String rspMsg = response.body().string();
                    // string() above has already consumed and closed the body, so only the non-OK
                    // branch calls close().
                    VaccinDetailRsp vaccinDetailRsp = new Gson().fromJson(rspMsg, VaccinDetailRsp.class);
                    if (vaccinDetailRsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (callInActivity != null) {
                            callInActivity.OnGetVaccinDetail(vaccinDetailRsp.Data, vaccinDetailRsp.Message);
                        }
                    } else {
                        if (callInActivity != null) {
                            // On a server-side rejection the data is null but the server's own
                            // Message is forwarded, unlike the transport and HTTP failures, which
                            // send a fixed string.
                            callInActivity.OnGetVaccinDetail(null, vaccinDetailRsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (callInActivity != null) {
                        callInActivity.OnGetVaccinDetail(null, "服务器异常");
                    }
                }
            }
        });
    }
}
