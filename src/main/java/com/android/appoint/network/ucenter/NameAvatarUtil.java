/*
 * Fetches the current user's name and avatar with a parameterless POST and hands the result to a
 * listener held only through a weak reference. On success the listener gets a NameAvatarData and
 * the server message. On any failure it gets null and a message. If the listener has been garbage
 * collected before the reply arrives, the result is dropped. Success requires both the HTTP status
 * check and the Code field inside the JSON body to match the OK constants.
 */
package com.android.appoint.network.ucenter;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NameAvatarUtil {

    private static NameAvatarData mData;

    public static final String MEDTHOD_NAME = "/UCenter/UserNameAndAvatar";

    public interface GetAvatarNameListener {
        public void OnGetAvatarNameCb(NameAvatarData data, String msg);
    }

    public static void doGetAvatarNameReq(GetAvatarNameListener avatarNameListener) {
        // The weak reference lets the caller be collected while the request is in flight; every
        // callback path re-reads it and skips delivery when it is null.
        WeakReference<GetAvatarNameListener> listenerRef = new WeakReference<>(avatarNameListener);
        NetWorkHelper.getInstance().doPostRequest(MEDTHOD_NAME, "", new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                GetAvatarNameListener callInActivity = listenerRef.get();

                if (callInActivity != null) {
                    callInActivity.OnGetAvatarNameCb(null, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetAvatarNameListener callInActivity = listenerRef.get();

                if (response.code() == HttpCode.RESULT_OK) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    String rspStr = response.body().string();
                    NameAvatarRsp loginRsp = null;
                    try {
                        // Gson returns null for an empty body and throws JsonParseException for
                        // malformed JSON; both cases reach the null branch below, which reports a
                        // fixed failure message.
                        loginRsp = new Gson().fromJson(rspStr, NameAvatarRsp.class);
                    } catch (JsonParseException e) {
                        loginRsp = null;
                    }
                    if (loginRsp == null) {
                        if (callInActivity != null) {
                            callInActivity.OnGetAvatarNameCb(null, "服务器异常");
                        }
                        return;
                    }
                    if (loginRsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (callInActivity != null) {
                            callInActivity.OnGetAvatarNameCb(loginRsp.Data, loginRsp.Message);
                        }
                    } else {
                        if (callInActivity != null) {
                            callInActivity.OnGetAvatarNameCb(null, loginRsp.Message);
                        }
                    }
                } else {
                    // The body is never read on a non-OK status, so it is closed here to release
                    // the connection.
                    response.body().close();
                    if (callInActivity != null) {
                        callInActivity.OnGetAvatarNameCb(null, "服务器异常");
                    }
                }
            }
        });
    }

    public static class NameAvatarData {
        public String UserName; // 用户名称
        public String Avatar; // 用户头像
    }

    public static class NameAvatarRsp {
        public int Code;
        public String Message;
        public NameAvatarData Data;
    }
}
