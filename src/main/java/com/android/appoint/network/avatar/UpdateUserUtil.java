/*
 * Posts a user-profile update to the server and turns the reply into a success flag plus a message
 * for an OnUpdateUserListener. The request body is an UpdateUserBody sent through NetWorkHelper,
 * and the reply is parsed with Gson into UpdateUserRsp, whose Code alone decides success. The
 * listener sits behind a WeakReference, so a collected listener gets no callback.
 */
package com.android.appoint.network.avatar;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateUserUtil {

    public static final String METHOD_NAME = "/UCenter/UpdateUser";

    public static void doUpdateUser(final OnUpdateUserListener listener, final UpdateUserBody reqBody) {
        final WeakReference<OnUpdateUserListener> listenerRef =
                new WeakReference<OnUpdateUserListener>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, reqBody,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        OnUpdateUserListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.OnUpdateUserCb(false, "服务器异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        OnUpdateUserListener listener = listenerRef.get();
                        // Two checks decide the result: the HTTP status must equal RESULT_OK, and
                        // then the parsed Code must equal RESULT_OK_CODE; a 200 reply with another
                        // Code reports false with the server's Message.
                        if (response.code() == HttpCode.RESULT_OK) {
                            String result = response.body().string();
                            Gson gson = new Gson();
                            // Data in the reply is parsed but never passed to the listener.
                            UpdateUserRsp objRsp = gson.fromJson(result, UpdateUserRsp.class);
                            if (objRsp.Code == HttpCode.RESULT_OK_CODE) {
                                if (listener != null) {
                                    listener.OnUpdateUserCb(true, objRsp.Message);
                                    return;
                                }
                            } else {
                                if (listener != null) {
                                    listener.OnUpdateUserCb(false, objRsp.Message);
                                }
                                return;
                            }
                        } else {
                            // On a non-OK status the body is never read, so it is closed here to
                            // release the connection.
                            response.body().close();
                            if (listener != null) {
                                listener.OnUpdateUserCb(false, "服务器异常");
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * Receives true with the server message on success, and false with either the server message
     * or the fixed error text on failure.
     */
    public interface OnUpdateUserListener {
        void OnUpdateUserCb(boolean isSuccess, String msg);
    }

    public static class UpdateUserRsp {
        public int Code;
        public String Message;
        public String Data;
    }

    public static class UpdateUserBody {
        public String UserName;
        public int Age;
        public int Gender;
        public String Mobile;
        public String WeChatID;
        public String IdCard;
        public String PassCard;
        public String Avatar;
    }

}
