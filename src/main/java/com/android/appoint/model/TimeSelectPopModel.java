/*
 * Fetches the time-screen list by POSTing to /Mediation/TimeScreenList with a null body object,
 * then hands the outcome to a TimeSelectPopListener through its single callback. The request goes
 * through NetWorkHelper.doPostRequest, so it runs asynchronously and the callback fires on an
 * OkHttp worker thread, not on the caller's thread. Every outcome passes either the parsed
 * response with its Message, or null with an error text taken from HttpCode or from the server's
 * Message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.intermediary.TimeSelectPopInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.appoint.utils.LogUtils;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TimeSelectPopModel {

    public interface TimeSelectPopListener {
        void TimeSelectPopResult(TimeSelectPopInfoResp result, String msg);
    }

    public static void doPostTimeSelectPopMobile(TimeSelectPopListener listener) {
        // Holding the listener weakly lets it be garbage-collected while the request is in flight;
        // each branch then finds null and drops the result without calling anyone.
        final WeakReference<TimeSelectPopListener> listenerRef = new WeakReference<TimeSelectPopListener>(listener);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/TimeScreenList",
                null, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        TimeSelectPopListener listener = listenerRef.get();
                        if (null != listener) {
                            listener.TimeSelectPopResult(null, HttpCode.ERROR);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int resCode = response.code();
                        TimeSelectPopListener listener = listenerRef.get();
                        if (resCode == HttpCode.RESULT_OK) {
                            // string() reads the whole body and closes it, so this branch needs no
                            // explicit close; the raw JSON is logged before it is parsed.
                            String result = response.body().string();
                            LogUtils.Logs("时间筛选列表", result);
                            TimeSelectPopInfoResp resp = ObjectUtil.fromJson(result, TimeSelectPopInfoResp.class);
                            if (null == resp) {
                                if (null != listener) {
                                    listener.TimeSelectPopResult(null, HttpCode.ERROR);
                                }
                                return;
                            }
                            // Success needs both HTTP 200 and a body Code of 100; a 200 response
                            // with any other Code still yields null plus the server's Message.
                            if (resp.Code == HttpCode.RESULT_OK_CODE) {
                                if (null != listener) {
                                    listener.TimeSelectPopResult(resp, resp.Message);
                                }
                            } else {
                                if (null != listener) {
                                    listener.TimeSelectPopResult(null, resp.Message);
                                }
                            }
                        } else {
                            // Closed here because the body is never read in this branch.
                            response.close();
                            if (null != listener) {
                                listener.TimeSelectPopResult(null, HttpCode.getErrorMsg(resCode));
                            }
                        }
                    }
                });
    }
}
