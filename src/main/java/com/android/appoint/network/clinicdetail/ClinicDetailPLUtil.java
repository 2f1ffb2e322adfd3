/*
 * Fetches the service project category list for one clinic id and hands it, with a message, to a
 * GetPLRspListener. The id is posted in a ClinicDetailProjectListReq, and a 200 reply is parsed by
 * Gson. The listener gets Data.ServiceProjectCateList only when the reply's Code equals
 * RESULT_OK_CODE, and null otherwise. The listener is weakly held, so nothing is reported after it
 * has been collected.
 */
package com.android.appoint.network.clinicdetail;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ClinicDetailPLUtil {

    private static final String METHOD_NAME = "/Catalog/ServiceProjectCateList";

    public static void doGetProjetListReq(final GetPLRspListener listener, int cId) {
        // Taking the weak reference before the request keeps the pending call from holding the
        // listener in memory.
        final WeakReference<GetPLRspListener> listenerRef = new WeakReference<GetPLRspListener>(listener);
        ClinicDetailProjectListReq req = new ClinicDetailProjectListReq();
        req.CId = cId;
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        GetPLRspListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.OnGetPLListener(null, "服务器异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int code = response.code();
                        GetPLRspListener listener = listenerRef.get();
                        if (code == HttpCode.RESULT_OK) {
                            String result = response.body().string();
                            Gson gson = new Gson();
                            ClinicDetailProjectListRsp objRsp = gson.fromJson(result, ClinicDetailProjectListRsp.class);
                            if (objRsp.Code == HttpCode.RESULT_OK_CODE) {
                                if (listener != null) {
                                    // The list may itself be null or empty if the server sent
                                    // none; only the Code is checked.
                                    listener.OnGetPLListener(objRsp.Data.ServiceProjectCateList, objRsp.Message);
                                    return;
                                }
                            } else {
                                if (listener != null) {
                                    listener.OnGetPLListener(null, objRsp.Message);
                                    return;
                                }
                            }
                        } else {
                            // Closing the unread response frees its connection; the 200 path
                            // closes the body by reading it with string().
                            response.close();
                            if (listener != null) {
                                listener.OnGetPLListener(null, "服务器异常");
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * Failures always pass a null list, and msg then holds the server message or the fixed error
     * text.
     */
    public interface GetPLRspListener {
        public void OnGetPLListener(ArrayList<ClinicDetailProjectListRsp.ServiceProjectCateListInfo> lists, String msg);
    }
}
