/*
 * Requests the data behind /UCenter/UseHelp with a POST that has no request object, then passes
 * the parsed UseHelpInfoResp or an error message to a UseHelpListener. The request runs
 * asynchronously and the listener is invoked on the OkHttp callback thread. A listener that
 * touches views therefore has to switch to the main thread itself.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.personal.UseHelpInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UseHelpModel {

    public interface UseHelpListener {
        void UseHelpResult(UseHelpInfoResp result, String msg);
    }

    public static void doPostUseHelpMobile(UseHelpListener listener) {
        // Only a weak reference is kept, so each branch re-reads it and skips the call when the
        // listener has been collected.
        final WeakReference<UseHelpListener> listenerRef = new WeakReference<UseHelpListener>(listener);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UseHelp",
                null, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        UseHelpListener listener = listenerRef.get();
                        if (null != listener) {
                            listener.UseHelpResult(null, HttpCode.ERROR);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int resCode = response.code();
                        UseHelpListener listener = listenerRef.get();
                        // The HTTP status is checked first; only a 200 body is read and parsed.
                        if (resCode == HttpCode.RESULT_OK) {
                            String result = response.body().string();
                            UseHelpInfoResp resp = ObjectUtil.fromJson(result, UseHelpInfoResp.class);
                            if (null == resp) {
                                if (null != listener) {
                                    listener.UseHelpResult(null, HttpCode.ERROR);
                                }
                                return;
                            }
                            // A Code of 100 in the body marks success; any other Code returns null
                            // together with the server's Message.
                            if (resp.Code == HttpCode.RESULT_OK_CODE) {
                                if (null != listener) {
                                    listener.UseHelpResult(resp, resp.Message);
                                }
                            } else {
                                if (null != listener) {
                                    listener.UseHelpResult(null, resp.Message);
                                }
                            }
                        } else {
                            // The body is not read on this path, so it is closed before the status
                            // text is reported.
                            response.close();
                            if (null != listener) {
                                listener.UseHelpResult(null, HttpCode.getErrorMsg(resCode));
                            }
                        }
                    }
                });
    }
}
