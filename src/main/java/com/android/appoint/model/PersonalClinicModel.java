/*
 * Fetches the user's clinic visit list from /UCenter/UserSeeDoctorList and reports it through
 * PersonalClinicListener. The posted body is a bare PageModel whose size is the public PAGE_SIZE
 * constant of 1000. Each callback resolves the listener through a weak reference and stays silent
 * if it has been collected. The parsed PersonalClinicInfoResp is delivered only when the HTTP
 * status and the body Code both match the success constants; otherwise the listener gets null and
 * a message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.personal.PersonalClinicInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalClinicModel {
    /**
     * Page size sent with every clinic-list request; being public, other code can read the same
     * value.
     */
    public final static int PAGE_SIZE = 1000;

    /**
     * 发起请求
     */
    public static void doPostPersonalClinicMobile(final PersonalClinicListener personalClinicListener, int pageIndex) {
        // Callbacks reach the listener only through this weak reference, so a released listener is
        // skipped.
        final WeakReference<PersonalClinicListener> weakReference = new WeakReference<PersonalClinicListener>(personalClinicListener);
        // Page built from pageIndex and PAGE_SIZE, so page 1 asks for 1000 entries with index 1.
        PageModel pageModel = new PageModel(pageIndex, PAGE_SIZE);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UserSeeDoctorList", pageModel, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure: the listener gets null and the fixed message, without the
                // exception.
                PersonalClinicListener listener = weakReference.get();
                if (listener != null) {
                    listener.PersonalClinicResult(null, "服务器返回异常");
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
                // The body is parsed only when the status equals RESULT_OK.
                int status = response.code();
                PersonalClinicListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // The body is read once into a string; a second string() call on the same body
                    // is not possible.
                    String strResponse = response.body().string();
                    PersonalClinicInfoResp personalClinicInfoResp = ObjectUtil.fromJson(strResponse, PersonalClinicInfoResp.class);
                    // A null result from fromJson is reported with the fixed server-error text.
                    if (personalClinicInfoResp != null) {
                        if (personalClinicInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.PersonalClinicResult(personalClinicInfoResp, personalClinicInfoResp.Message);
                            }
                        } else {
                            // HTTP succeeded but the body Code is not a success, so the server's
                            // Message goes out with null.
                            if (listener != null) {
                                listener.PersonalClinicResult(null, personalClinicInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.PersonalClinicResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // The unread response is closed, then the status is mapped to a message by
                    // HttpCode.getErrorMsg.
                    response.close();
                    if (listener != null) {
                        listener.PersonalClinicResult(null, HttpCode.getErrorMsg(status));
                    }
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface PersonalClinicListener {
        /**
         * @param personalClinicInfoResp
         * @param result                 接口回传监听
         */
        void PersonalClinicResult(PersonalClinicInfoResp personalClinicInfoResp, String result);
    }
}
