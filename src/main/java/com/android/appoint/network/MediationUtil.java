/*
 * Asks the server whether the current account is an intermediary and keeps the answer in static
 * state. doGetMediaTionReq POSTs to /Index/IsMediation and parses the body into MediationRsp. On a
 * body Code of 100 it records the time, stores Data in mIsMedition, saves it through
 * BaseInfo.saveAgencyState and reports it to the listener. A transport failure, a non-200 status,
 * malformed JSON or another Code reports false and leaves the stored state and timestamp
 * untouched.
 */
package com.android.appoint.network;

import com.android.appoint.config.BaseInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 获取是否是中介
 */
public class MediationUtil {
    public interface GetMediationListener {
        void onGetMediationCb(boolean isMediation);
    }

    /**
     * Wall-clock milliseconds of the last successful check; it stays 0 until a check succeeds.
     */
    public static long mLastGetMeditionTime = 0;
    private static boolean mIsMedition = false;
    /**
     * 5 * 60 * 1000 = 300000, which is five minutes in the same milliseconds unit as
     * mLastGetMeditionTime.
     */
    public static final long MIN_GET_MEDIATION_TIME_INTERVAL = 5 * 60 * 1000;
    public static final String MEDTHOD_NAME = "/Index/IsMediation";

    public static void doGetMediaTionReq(final GetMediationListener listener) {
        // The listener is held weakly, so a collected listener simply misses the result; the
        // static state is still updated on success.
        final WeakReference<GetMediationListener> listenerRef = new WeakReference<GetMediationListener>(listener);
        // An empty string is passed as the body object rather than null.
        NetWorkHelper.getInstance().doPostRequest(MEDTHOD_NAME, "",
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        GetMediationListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onGetMediationCb(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        GetMediationListener listener = listenerRef.get();
                        if (response.code() == HttpCode.RESULT_OK) {
                            String jsonRsp = response.body().string();
                            // Parsed with a new Gson directly rather than ObjectUtil, so a
                            // malformed body throws here and is treated as a failure.
                            MediationRsp rsp;
                            try {
                                rsp = new Gson().fromJson(jsonRsp, MediationRsp.class);
                            } catch (JsonParseException e) {
                                rsp = null;
                            }
                            // Code 100 is required; a null rsp, from a parse error or from an
                            // empty body, also falls to the false branch.
                            if (rsp != null && rsp.Code == HttpCode.RESULT_OK_CODE) {
                                mLastGetMeditionTime = System.currentTimeMillis();
                                // Written only on success, so after a failure mIsMedition keeps
                                // its previous value.
                                mIsMedition = rsp.Data;
                                //保存经纪人状态
                                BaseInfo.getInstance().saveAgencyState(mIsMedition);
                                if (listener != null) {
                                    listener.onGetMediationCb(mIsMedition);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onGetMediationCb(false);
                                }
                            }
                        } else {
                            // The body is closed because it is not read when the status is not
                            // 200.
                            response.body().close();
                            if (listener != null) {
                                listener.onGetMediationCb(false);
                            }
                        }
                    }
                });
    }

    /**
     * Gson fills these fields by name; if Data is absent from the JSON it stays false.
     */
    public static class MediationRsp {
        public int Code;
        public String Message;
        public boolean Data;
    }
}
