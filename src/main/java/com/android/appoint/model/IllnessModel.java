/*
 * Submits an illness description for a chosen person to the server and reports the outcome to a
 * single listener. The request goes out through NetWorkHelper, and the reply passes the same
 * status, parse and server-Code checks as the other models. The listener is held weakly, so a
 * discarded caller gets no callback.
 */
package com.android.appoint.model;

import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.illness.IllnessDesReq;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class IllnessModel {
    public interface IllnessListener {
        void onSubmitIllnessResult(SimpleRsp rsp, String errorStr);
    }

    /**
     * All six values go straight into IllnessDesReq without any checks here. The listener gets a
     * SimpleRsp, which is non-null only when the server's Code equals RESULT_OK_CODE.
     */
    public static void doSubmitIllness(IllnessListener listener, String selectPersonInfo, int gender, int age, String yearMonth, int anamnesisCount, String mobile) {
        final WeakReference<IllnessListener> listenerRef = new WeakReference(listener);
        IllnessDesReq req = new IllnessDesReq(selectPersonInfo, gender, age, yearMonth, anamnesisCount, mobile);

        ObjectUtil.jsonFormatter(req);

        NetWorkHelper.getInstance().doPostRequest("/UCenter/IllnessDescription", req, new Callback() {
            public void onFailure(Call call, IOException e) {
                IllnessListener listener = (IllnessListener) listenerRef.get();

                if (listener != null) {
                    listener.onSubmitIllnessResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                IllnessListener listener = (IllnessListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    SimpleRsp rsp = ObjectUtil.fromJson(response.body().string(), SimpleRsp.class);

                    // A body that does not parse gives the same fixed error text as a network
                    // failure.
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onSubmitIllnessResult(null, "服务器返回异常");
                        }

                        return;
                    }

                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onSubmitIllnessResult(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSubmitIllnessResult(null, rsp.Message);
                        }
                    }
                } else {
                    // The body is unread on this path, so it is closed here to free the connection
                    // before the HTTP error text is reported.
                    response.close();
                    if (listener != null) {
                        listener.onSubmitIllnessResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }
}
