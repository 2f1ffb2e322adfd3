/*
 * Fetches one page of items that can be exchanged from /UCenter/CreditsProductList and reports it
 * through PersonalCanExchangeListener. No wrapper request is built: the PageModel itself is the
 * posted body. The listener is reached through a weak reference, so a collected listener gets no
 * call. Success requires both the HTTP status and the body Code to match the success constants and
 * delivers the parsed response; all other outcomes deliver null and a message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.personal.PersonalCanExchangeInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 可兑换列表
 */
public class PersonalCanExchangeModel {

    /**
     * 发起请求
     */
    public static void doPostPersonalCanExchangeMobile(final PersonalCanExchangeListener personalCanExchangeListener
            , int pageIndex) {
        final int mPageIndex = pageIndex;
        // The weak reference is what each callback reads, so the listener's owner can be released
        // before the reply.
        final WeakReference<PersonalCanExchangeListener> weakReference = new WeakReference<PersonalCanExchangeListener>(personalCanExchangeListener);
        // Page built from the caller's index with a fixed 10, and posted as the whole request
        // body; page 4 goes out as index 4 with 10.
        PageModel pageModel = new PageModel(mPageIndex, 10);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/CreditsProductList", pageModel, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failure yields null and the fixed server-error message.
                PersonalCanExchangeListener listener = weakReference.get();
                if (listener != null) {
                    listener.PersonalCanExchangeResult(null, "服务器返回异常");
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
                // Only RESULT_OK continues to read and parse the body.
                int status = response.code();
                PersonalCanExchangeListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // string() drains the body once; unlike the sales and customer models, nothing
                    // is logged here.
                    String strResponse = response.body().string();
                    PersonalCanExchangeInfoResp personalCanExchangeInfoResp = ObjectUtil.fromJson(strResponse, PersonalCanExchangeInfoResp.class);

                    // A null parse result falls back to the fixed server-error message.
                    if (personalCanExchangeInfoResp != null) {
                        if (personalCanExchangeInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.PersonalCanExchangeResult(personalCanExchangeInfoResp, personalCanExchangeInfoResp.Message);
                            }
                        } else {
                            // The server returned a non-success Code, so its Message is passed
                            // along with a null response.
                            if (listener != null) {
                                listener.PersonalCanExchangeResult(null, personalCanExchangeInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.PersonalCanExchangeResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // On this path the listener hears the status-derived message before the
                    // response is closed.
                    if (listener != null) {
                        listener.PersonalCanExchangeResult(null, HttpCode.getErrorMsg(status));
                    }
                    // Closing after delivery does not change what the listener saw, because the
                    // status was already copied into a local.
                    response.close();
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface PersonalCanExchangeListener {
        /**
         * @param personalCanExchangeInfoResp
         * @param result                      接口回传监听
         */
        void PersonalCanExchangeResult(PersonalCanExchangeInfoResp personalCanExchangeInfoResp, String result);
    }
}
