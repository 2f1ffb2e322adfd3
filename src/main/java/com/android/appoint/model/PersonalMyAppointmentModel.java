/*
 * Fetches one page of the user's reservations from /UCenter/UserReservationList, filtered by a
 * status argument, and reports it through PersonalMyAppointmentListener. The request is a
 * PersonalMyAppointmentReq holding a page of 10 and that status. Each callback reads the listener
 * through a weak reference and skips delivery if it has been collected. The parsed
 * PersonalMyAppointmentInfoResp goes to the listener only when the HTTP status and the body Code
 * both match the success constants; all other outcomes give null and a message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.personal.PersonalMyAppointmentInfoResp;
import com.android.appoint.entity.me.personal.PersonalMyAppointmentReq;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 综合服务-预约样式-我的预约列表
 */
public class PersonalMyAppointmentModel {

    /**
     * 发起请求
     */
    public static void doPostMePersonalMobile(final PersonalMyAppointmentListener personalMyAppointmentListener, int status, int pageIndex) {
        // The weak reference keeps the pending call from holding the listener's owner in memory.
        final WeakReference<PersonalMyAppointmentListener> weakReference = new WeakReference<PersonalMyAppointmentListener>(personalMyAppointmentListener);

        // Page from pageIndex and a fixed 10; page 1 goes out as index 1 with 10.
        PageModel pageModel = new PageModel(pageIndex, 10);
        // The caller's status filter is used only here, when building the request; it is not read
        // inside the callbacks.
        PersonalMyAppointmentReq personalMyAppointmentReq = new PersonalMyAppointmentReq(pageModel, status);

        NetWorkHelper.getInstance().doPostRequest("/UCenter/UserReservationList", personalMyAppointmentReq, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failure: the listener, if alive, gets null and the fixed message.
                PersonalMyAppointmentListener listener = weakReference.get();
                if (listener != null) {
                    listener.PersonalMyAppointmentResult(null, "服务器返回异常");
                }
            }

            /**
             * API ：Response.body().string()-->只能调用一次,否则崩溃
             * 请求结果成功
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This status is the HTTP code and shadows the method's status filter inside the
                // callback; the two are unrelated.
                int status = response.code();
                PersonalMyAppointmentListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // string() consumes the body, so the text is read once and parsed from the
                    // local copy.
                    String strResponse = response.body().string();
                    PersonalMyAppointmentInfoResp mPersonalMyAppointmentInfoResp = ObjectUtil.fromJson(strResponse, PersonalMyAppointmentInfoResp.class);

                    // A null parse result is reported with the fixed server-error message.
                    if (mPersonalMyAppointmentInfoResp != null) {
                        if (mPersonalMyAppointmentInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.PersonalMyAppointmentResult(mPersonalMyAppointmentInfoResp, mPersonalMyAppointmentInfoResp.Message);
                            }
                        } else {
                            // HTTP succeeded but the body Code is not a success, so the server's
                            // Message goes out with a null response.
                            if (listener != null) {
                                listener.PersonalMyAppointmentResult(null, mPersonalMyAppointmentInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.PersonalMyAppointmentResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // The response is closed unread before the HTTP code is mapped to a message by
                    // HttpCode.getErrorMsg.
                    response.close();
                    if (listener != null) {
                        listener.PersonalMyAppointmentResult(null, HttpCode.getErrorMsg(status));
                    }
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface PersonalMyAppointmentListener {
        /**
         * @param personalMyAppointmentInfoResp
         * @param result                        接口回传监听
         */
        void PersonalMyAppointmentResult(PersonalMyAppointmentInfoResp personalMyAppointmentInfoResp, String result);
    }
}
