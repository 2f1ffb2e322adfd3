/*
 * Fetches one page of the user's completed exchanges from /UCenter/UserExchangeList and reports it
 * through PersonalHadExchangeListener. The posted body is a bare PageModel built from the page
 * index and 10. Each callback re-reads the listener from a weak reference, so a collected listener
 * gets no call. The parsed PersonalHadExchangeInfoResp is delivered only when the HTTP status and
 * the body Code both match the success constants; every other path gives null plus a message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.personal.PersonalHadExchangeInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 用户已兑换列表-接口
 */
public class PersonalHadExchangeModel {

    /**
     * 发起请求
     */
    public static void doPostPersonalHadExchangeMobile(final PersonalHadExchangeListener mPersonalHadExchangeListener, int pageIndex) {
        final int mPageIndex = pageIndex;
        // Only this weak reference is seen by the callbacks, so the listener's owner may be
        // released while the request runs.
        final WeakReference<PersonalHadExchangeListener> weakReference = new WeakReference<PersonalHadExchangeListener>(mPersonalHadExchangeListener);
        // Page from the caller's index and a fixed 10, posted as the entire body; page 2 goes out
        // as index 2 with 10.
        PageModel pageModel = new PageModel(mPageIndex, 10);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UserExchangeList", pageModel, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure: null result and the fixed server-error message.
                PersonalHadExchangeListener listener = weakReference.get();
                if (listener != null) {
                    listener.PersonalHadExchangeResult(null, "服务器返回异常");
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
                // Anything but RESULT_OK skips the parse and goes to the error branch.
                int status = response.code();
                PersonalHadExchangeListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // The body is drained once into a string, which is then parsed without being
                    // logged.
                    String strResponse = response.body().string();
                    PersonalHadExchangeInfoResp mPersonalHadExchangeInfoResp = ObjectUtil.fromJson(strResponse, PersonalHadExchangeInfoResp.class);
                    // Null from the parser produces the fixed server-error message.
                    if (mPersonalHadExchangeInfoResp != null) {
                        if (mPersonalHadExchangeInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.PersonalHadExchangeResult(mPersonalHadExchangeInfoResp, mPersonalHadExchangeInfoResp.Message);
                            }
                        } else {
                            // The body parsed but its Code is not a success, so the server's
                            // Message is forwarded with null.
                            if (listener != null) {
                                listener.PersonalHadExchangeResult(null, mPersonalHadExchangeInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.PersonalHadExchangeResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // Here the listener is told first and the response is closed afterwards; the
                    // status was already copied, so the message is unaffected.
                    if (listener != null) {
                        listener.PersonalHadExchangeResult(null, HttpCode.getErrorMsg(status));
                    }
                    response.close();
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface PersonalHadExchangeListener {
        /**
         * @param mPersonalHadExchangeInfoResp
         * @param result                       接口回传监听
         */
        void PersonalHadExchangeResult(PersonalHadExchangeInfoResp mPersonalHadExchangeInfoResp, String result);
    }
}
