/*
 * Requests the vaccine list from /Catalog/VaccineShowDetails and delivers a VaccineListRsp or an
 * error message to a VaccineListListener. Although the entry point is named doGetVaccineList, it
 * goes through doPostRequest, so it is a signed POST whose JSON body is serialized from null.
 * Results arrive asynchronously on the OkHttp callback thread. Nothing is delivered if the
 * listener has been collected by then.
 */
package com.android.appoint.model;

import com.android.appoint.entity.vaccine.VaccineListRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 疫苗清单
 */
public class VaccineModel {
    public interface VaccineListListener {
        void onVaccineListResult(VaccineListRsp result, String msg);
    }

    public static void doGetVaccineList(VaccineListListener listener) {
        // Weakly held so the caller can go away before the response comes back.
        final WeakReference<VaccineListListener> listenerRef = new WeakReference<VaccineListListener>(listener);
        NetWorkHelper.getInstance().doPostRequest("/Catalog/VaccineShowDetails",
                null, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        VaccineListListener listener = listenerRef.get();
                        if (null != listener) {
                            listener.onVaccineListResult(null, HttpCode.ERROR);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int resCode = response.code();
                        VaccineListListener listener = listenerRef.get();
                        // A 200 status only means the transport worked; the body's Code decides
                        // success below.
                        if (resCode == HttpCode.RESULT_OK) {
                            String result = response.body().string();
                            VaccineListRsp resp = ObjectUtil.fromJson(result, VaccineListRsp.class);
                            // A null from fromJson is reported with HttpCode.ERROR, the same text
                            // used for a network failure.
                            if (null == resp) {
                                if (null != listener) {
                                    listener.onVaccineListResult(null, HttpCode.ERROR);
                                }
                                return;
                            }
                            if (resp.Code == HttpCode.RESULT_OK_CODE) {
                                if (null != listener) {
                                    listener.onVaccineListResult(resp, resp.Message);
                                }
                            } else {
                                if (null != listener) {
                                    listener.onVaccineListResult(null, resp.Message);
                                }
                            }
                        } else {
                            // Releases the connection, since this branch never reads the body.
                            response.close();
                            if (null != listener) {
                                listener.onVaccineListResult(null, HttpCode.getErrorMsg(resCode));
                            }
                        }
                    }
                });
    }
}
