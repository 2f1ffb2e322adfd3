/*
 * Fetches one clinic's details by id and reports them to a GetClinicDetailListener. The id is
 * posted in a ClinicDetailRequest, and a 200 reply is parsed into ClinicDetailRsp. When its Code
 * equals RESULT_OK_CODE, Data.ClinicDetails is handed over; any other outcome gives null and a
 * message. The listener is held weakly, so results are dropped once it has been collected.
 */
package com.android.appoint.network.clinicdetail;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ClinicDetailUtil {

    private static final String METHOD_NAME = "/Catalog/ClinicDetails";

    public static void doGetClinicDetail(final GetClinicDetailListener listener, int cId) {
        final WeakReference<GetClinicDetailListener> listenerRef = new WeakReference<GetClinicDetailListener>(listener);
        ClinicDetailRequest req = new ClinicDetailRequest();
        req.CId = cId;
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        GetClinicDetailListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.OnGetClinicDetail(null, "服务器异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int code = response.code();
                        GetClinicDetailListener listener = listenerRef.get();
                        // The HTTP status is checked before the server's own Code, so a 200 reply
                        // can still fail with the server Message.
                        if (code == HttpCode.RESULT_OK) {
                            String result = response.body().string();
                            Gson gson = new Gson();
                            ClinicDetailRsp objRsp = gson.fromJson(result, ClinicDetailRsp.class);
                            if (objRsp.Code == HttpCode.RESULT_OK_CODE) {
                                if (listener != null) {
                                    // Only ClinicDetails leaves Data; the IDentity value parsed
                                    // beside it is dropped here.
                                    listener.OnGetClinicDetail(objRsp.Data.ClinicDetails, objRsp.Message);
                                    return;
                                }
                            } else {
                                if (listener != null) {
                                    listener.OnGetClinicDetail(null, objRsp.Message);
                                    return;
                                }
                            }
                        } else {
                            // The body is never read on this path, so it is closed explicitly to
                            // release the connection.
                            response.body().close();
                            if (listener != null) {
                                listener.OnGetClinicDetail(null, "服务器异常");
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * Every failure passes null info; msg carries the server message or the fixed error text.
     */
    public interface GetClinicDetailListener {
        public void OnGetClinicDetail(ClinicDetailRsp.ClinicDetail info, String msg);
    }
}
