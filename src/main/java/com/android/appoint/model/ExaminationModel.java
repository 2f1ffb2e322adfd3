/*
 * Loads medical examination data from the catalog service: a list view, and details for one
 * medical ID. Both methods post through the NetWorkHelper singleton and parse the reply into their
 * own response type. Each reports to its own weakly held listener interface. A response object
 * reaches the listener only for HTTP RESULT_OK with a body Code of RESULT_OK_CODE; all other
 * outcomes give null plus a message from the server, from HttpCode, or the fixed fallback text.
 */
package com.android.appoint.model;

import com.android.appoint.entity.examination.ExaminationListRsp;
import com.android.appoint.entity.examination.ExaminationReq;
import com.android.appoint.entity.examination.MedicalDetailsRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ExaminationModel {


    public static void doGetExaminationList(final ExaminationListListener listener) {
        final WeakReference<ExaminationListListener> listenerWeakReference = new WeakReference<>(listener);
        // No request object is built for the list; null is passed as the payload and the call
        // takes no parameters besides the listener.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/MedicalShowDetails", null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ExaminationListListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onExaminationListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ExaminationListListener _listener = listenerWeakReference.get();
                if (code == HttpCode.RESULT_OK) {
                    // The body is consumed once by string() and parsed; a null parse result is
                    // reported with the same fallback text as a network failure.
                    ExaminationListRsp responses = ObjectUtil.fromJson(response.body().string(), ExaminationListRsp.class);
                    if (responses == null) {
                        if (_listener != null) {
                            _listener.onExaminationListResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    // The body-level Code decides success independently of the HTTP status, so an
                    // HTTP OK reply can still yield a null result.
                    if (responses.Code == HttpCode.RESULT_OK_CODE) {
                        if (_listener != null) {
                            _listener.onExaminationListResult(responses, responses.Message);
                        }
                        return;
                    }
                    if (_listener != null) {
                        _listener.onExaminationListResult(null, responses.Message);
                    }
                } else {
                    // Closing is needed here because the body is never read on a non-OK status.
                    response.close();
                    if (_listener != null) {
                        _listener.onExaminationListResult(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });
    }


    public static void doGetExaminationDetail(final ExaminationDetailListener listener, int medicalID) {
        final WeakReference<ExaminationDetailListener> listenerWeakReference = new WeakReference<>(listener);
        // The medical ID is wrapped as given; no validation happens before sending.
        final ExaminationReq request = new ExaminationReq(medicalID);
        // The same flow as the list call, but against the details path, parsing into
        // MedicalDetailsRsp.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/MedicalDetails", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ExaminationDetailListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onExaminationDetailResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ExaminationDetailListener _listener = listenerWeakReference.get();
                if (code == HttpCode.RESULT_OK) {
                    MedicalDetailsRsp responses = ObjectUtil.fromJson(response.body().string(), MedicalDetailsRsp.class);
                    if (responses == null) {
                        if (_listener != null) {
                            _listener.onExaminationDetailResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    // Only a matching Code passes the parsed details on; otherwise only the
                    // server's Message reaches the listener.
                    if (responses.Code == HttpCode.RESULT_OK_CODE) {
                        if (_listener != null) {
                            _listener.onExaminationDetailResult(responses, responses.Message);
                        }
                        return;
                    }
                    if (_listener != null) {
                        _listener.onExaminationDetailResult(null, responses.Message);
                    }
                } else {
                    response.close();
                    if (_listener != null) {
                        _listener.onExaminationDetailResult(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });
    }

    /**
     * examinationList is null whenever msg describes a failure.
     */
    public interface ExaminationListListener {
        void onExaminationListResult(ExaminationListRsp examinationList, String msg);

    }

    /**
     * examinationDetail is non-null only when both the HTTP status and the body Code indicate
     * success.
     */
    public interface ExaminationDetailListener {
        void onExaminationDetailResult(MedicalDetailsRsp examinationDetail, String msg);
    }
}
