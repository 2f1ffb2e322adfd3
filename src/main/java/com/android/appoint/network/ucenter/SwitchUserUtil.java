/*
 * Asks the server to switch the user's identity with an empty POST and reports success plus two
 * strings to a weakly held listener. Unlike the other request helpers here, it reads the body
 * before checking the HTTP status, so the raw body text is available for error reporting.
 */
package com.android.appoint.network.ucenter;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SwitchUserUtil {

    public static final String MEDTHOD_NAME = "/UCenter/ToSwitchIdentities";

    public interface SwitchUserListener {
        public void onGetSwitchUser(boolean isSuc, String msg, String msg2);
    }

    public static void doSwitchUserReq(SwitchUserListener switchUserLister) {
        WeakReference<SwitchUserListener> listenerRef = new WeakReference<>(switchUserLister);
        NetWorkHelper.getInstance().doPostRequest(MEDTHOD_NAME, "", new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                SwitchUserListener callInActivity = listenerRef.get();

                if (callInActivity != null) {
                    // On a transport failure, the exception message fills both string slots.
                    callInActivity.onGetSwitchUser(false, e.getMessage(), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read for every status; string() also closes it, so no branch closes
                // the response separately.
                String rspMsg = response.body().string();
                SwitchUserListener callInActivity = listenerRef.get();

                if (code == HttpCode.RESULT_OK) {
                    SwitchUserRsp switchUserRsp = new Gson().fromJson(rspMsg, SwitchUserRsp.class);
                    if (switchUserRsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (callInActivity != null) {
                            // On success the second argument carries the Data string and the third
                            // the Message; the failure branch below keeps the same order.
                            callInActivity.onGetSwitchUser(true, switchUserRsp.Data, switchUserRsp.Message);
                        }
                    } else {
                        if (callInActivity != null) {
                            callInActivity.onGetSwitchUser(false, switchUserRsp.Data, switchUserRsp.Message);
                        }
                    }
                } else {
                    if (callInActivity != null) {
                        // A non-OK HTTP status skips JSON parsing and passes the raw body as both
                        // messages, so an HTML error page, for example, would appear in both
                        // slots.
                        callInActivity.onGetSwitchUser(false, rspMsg, rspMsg);
                    }
                }
            }
        });
    }

    public static class SwitchUserRsp {
        public int Code;
        public String Message;
        public String Data;
    }
}
