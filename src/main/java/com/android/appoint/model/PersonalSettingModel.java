/*
 * Submits the user's edited profile fields to "/UCenter/UpdateUser" and reports the server's
 * verdict to a weakly held listener. All eight arguments go into one PersonalSettingInfoReq in the
 * same order, unchanged; nothing here checks or defaults them. The callback then makes exactly one
 * listener call per request while the listener is reachable. Success gives the parsed response.
 * Every other outcome gives null with a message: a fixed one, the server's Message, or HttpCode's
 * text for the HTTP status.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.personal.PersonalSettingInfoReq;
import com.android.appoint.entity.me.personal.PersonalSettingInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalSettingModel {
    public interface PersonalSettingListener {
        void PersonalSettingResult(PersonalSettingInfoResp resp, String failMsg);
    }

    /**
     * Sex and Age are plain ints, so they cannot be left unset. Birth is a String passed in
     * whatever format the caller supplies.
     */
    public static void doPostPersonalSettingMobile(final PersonalSettingListener listener, String UserHeadPic, String UserName, String RealName,
                                                   int Sex, int Age, String Birth, String Address, String Email) {
        final WeakReference<PersonalSettingListener> listenerRef = new WeakReference<>(listener);
        PersonalSettingInfoReq req = new PersonalSettingInfoReq(UserHeadPic, UserName, RealName, Sex, Age, Birth, Address, Email);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UpdateUser", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PersonalSettingListener listener = listenerRef.get();
                if (listener != null)
                    listener.PersonalSettingResult(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                PersonalSettingListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    // fromJson's null result is handled before resp.Code is read, so a body that
                    // does not parse cannot cause a null dereference.
                    PersonalSettingInfoResp resp = ObjectUtil.fromJson(response.body().string(), PersonalSettingInfoResp.class);
                    if (resp == null) {
                        if (listener != null)
                            listener.PersonalSettingResult(null, "服务器返回异常");
                        return;
                    }
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.PersonalSettingResult(resp, resp.Message);
                    } else {
                        if (listener != null)
                            listener.PersonalSettingResult(null, resp.Message);
                    }
                } else {
                    // This path never reads the body, so it closes it before notifying the
                    // listener.
                    response.body().close();
                    if (listener != null)
                        listener.PersonalSettingResult(null, HttpCode.getErrorMsg(responseCode));
                }
            }
        });
    }
}
