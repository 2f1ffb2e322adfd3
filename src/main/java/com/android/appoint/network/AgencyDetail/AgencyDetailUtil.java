/*
 * Sends an AgencyDetailReq to the MediationDetails path through NetWorkHelper and reports the
 * outcome to a GetAgencyDetailListener that is held only weakly. In the OkHttp callback, every
 * path calls the listener at most once. On success it receives the parsed details and the server
 * message. Otherwise it receives null data and a message, which is either the server's own or a
 * fixed server-error text.
 */
package com.android.appoint.network.AgencyDetail;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AgencyDetailUtil {
    public static final String METHOD_NAME = "/Catalog/MediationDetails";

    public static void doGetAgencyDetailReq(GetAgencyDetailListener listener, int MId) {

        AgencyDetailReq req = new AgencyDetailReq();
        req.MId = MId;

        // Because the listener is held weakly, the pending request does not keep it alive. If the
        // listener has been collected by the time a callback runs, that callback skips notifying
        // it.
        final WeakReference<GetAgencyDetailListener> listenerRef = new WeakReference<GetAgencyDetailListener>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetAgencyDetailListener listenerReference = listenerRef.get();
                if (null != listenerReference) {
                    // A transport failure such as no connection or a timeout never reaches the
                    // server's JSON, so the listener gets null data and the fixed error text.
                    listenerReference.OnGetAgencyDetail(null, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                GetAgencyDetailListener listenerReference = listenerRef.get();
                // Success needs two checks in turn: the HTTP status must equal RESULT_OK, and then
                // the JSON Code must equal RESULT_OK_CODE. Only when both pass is MediationDetails
                // handed on.
                if (code == HttpCode.RESULT_OK) {
                    // ResponseBody.string() reads the whole body and closes it, so this branch
                    // needs no explicit close.
                    String jsonStr = response.body().string();
                    Gson gson = new Gson();
                    AgencyDetailRsp rsp = gson.fromJson(jsonStr, AgencyDetailRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (null != listenerReference) {
                            listenerReference.OnGetAgencyDetail(rsp.Data.MediationDetails, rsp.Message);
                        }
                    } else {
                        // When the server rejects the request, its own Message is still passed
                        // along, so the caller can show the server's reason next to null data.
                        if (null != listenerReference) {
                            listenerReference.OnGetAgencyDetail(null, rsp.Message);
                        }
                    }
                } else {
                    // On a non-OK status this branch never reads the body, so it closes the body
                    // here to release the connection.
                    response.body().close();
                    if (null != listenerReference) {
                        listenerReference.OnGetAgencyDetail(null, "服务器异常");
                    }
                }
            }
        });
    }

    public interface GetAgencyDetailListener {
        public void OnGetAgencyDetail(AgencyDetailRsp.AgencyDetailData data, String msg);
    }
}
