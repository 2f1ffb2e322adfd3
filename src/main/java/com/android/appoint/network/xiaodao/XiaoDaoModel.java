/*
 * Fetches a text content item and caches it in static fields for five minutes, so repeated calls
 * within that window answer synchronously from the cache instead of posting again. Only a
 * successful reply updates the timestamp and the cached text. Failures report an empty string and
 * leave the cache untouched.
 */
package com.android.appoint.network.xiaodao;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class XiaoDaoModel {

    /**
     * Epoch milliseconds of the last successful fetch; the starting value of 0 makes the first
     * call go to the network.
     */
    public static long mLastGetMeditionTime = 0;
    private static String mContent;

    public static final String MEDTHOD_NAME = "/Index/Library";

    /**
     * Cache lifetime in milliseconds: 300000 ms is five minutes.
     */
    public static final long MIN_GET_MEDIATION_TIME_INTERVAL = 300000;

    public interface GetXiaoDaoListener {
        public void onGetXiaoDaoCb(String result);
    }

    public static void doGetXiaoDaoReq(GetXiaoDaoListener getXiaoDaoListener) {
        // Example: a last success at t=1,000,000 ms and a call at t=1,200,000 give 200,000 <
        // 300,000, so the cached text is returned on the calling thread. A null listener skips the
        // cache and still sends a request.
        if (System.currentTimeMillis() - mLastGetMeditionTime < MIN_GET_MEDIATION_TIME_INTERVAL && getXiaoDaoListener != null) {
            getXiaoDaoListener.onGetXiaoDaoCb(mContent);
            return;
        }

        WeakReference<GetXiaoDaoListener> listenerRef = new WeakReference<>(getXiaoDaoListener);
        NetWorkHelper.getInstance().doPostRequest(MEDTHOD_NAME, "", new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                GetXiaoDaoListener callInActivity = listenerRef.get();

                if (callInActivity != null) {
                    callInActivity.onGetXiaoDaoCb("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetXiaoDaoListener callInActivity = listenerRef.get();

                if (response.code() == HttpCode.RESULT_OK) {
                    String rspStr = response.body().string();
                    XiaoDaoRsp loginRsp = new Gson().fromJson(rspStr, XiaoDaoRsp.class);
                    if (loginRsp.Code == HttpCode.RESULT_OK_CODE) {
                        // Timestamp and content are written together only on success, so a later
                        // cache hit returns this value.
                        mLastGetMeditionTime = System.currentTimeMillis();
                        mContent = loginRsp.Data.Content;
                        if (callInActivity != null) {
                            callInActivity.onGetXiaoDaoCb(mContent);
                        }
                    } else {
                        if (callInActivity != null) {
                            callInActivity.onGetXiaoDaoCb("");
                        }
                    }
                } else {
                    response.close();
                    if (callInActivity != null) {
                        callInActivity.onGetXiaoDaoCb("");
                    }
                }
            }
        });
    }

    public static class XiaoDaoRsp {
        public int Code;
        public String Message;
        public XiaoDaoRspData Data;
    }

    public static class XiaoDaoRspData {
        public String Content;
    }
}
