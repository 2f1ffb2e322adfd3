/*
 * Posts a user review made of a tag id and remark text to /UCenter/UserReviews and reports the
 * outcome through PersonalCommentListener. Unlike the list models nearby, the request has no
 * paging: it is a UserReviewsRequest built from the two arguments. The listener sits behind a weak
 * reference, so a collected listener receives nothing. A reply counts as success only when the
 * HTTP status and the parsed body Code both match the success constants; then the listener gets
 * the parsed response, otherwise null and a message.
 */
package com.android.appoint.model;

import android.util.Log;

import com.android.appoint.entity.me.personal.PersonalCommentInfoResp;
import com.android.appoint.entity.me.personal.UserReviewsRequest;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 评价医生服务
 */
public class PersonalCommentModel {

    /**
     * 发起请求
     */
    public static void doPostUseHelpPersonalCommentMobile(final PersonalCommentListener personalCommentListener
            , final int TagId, String Remarks) {
        // Weak reference so the review request does not keep the listener's owner alive until the
        // reply comes.
        final WeakReference<PersonalCommentListener> weakReference = new WeakReference<PersonalCommentListener>(personalCommentListener);

        // TagId and Remarks go into the request exactly as passed; no check is made on either
        // value here.
        UserReviewsRequest userReviewsRequest = new UserReviewsRequest(TagId,Remarks);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UserReviews", userReviewsRequest, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failure delivers null and the fixed server-error message.
                PersonalCommentListener listener = weakReference.get();
                if (listener != null) {
                    listener.PersonalCommentResult(null, "服务器返回异常");
                }
            }

            /**
             * API ：Response.body().string()-->只能调用一次,否则崩溃
             * 请求结果成功
             *
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status gates the parse: only RESULT_OK reads the body.
                int status = response.code();
                PersonalCommentListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // The body is consumed once here; the same string is written to the Android
                    // error log and then parsed.
                    String strResponse = response.body().string();
                    Log.e("评论接口返回数据",strResponse);
                    PersonalCommentInfoResp personalCommentInfoResp = ObjectUtil.fromJson(strResponse, PersonalCommentInfoResp.class);
                    // If parsing yields null the listener gets the fixed message, since the body's
                    // Message is unreachable.
                    if (personalCommentInfoResp != null) {
                        if (personalCommentInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.PersonalCommentResult(personalCommentInfoResp, personalCommentInfoResp.Message);
                            }
                        } else {
                            // The server refused the review through its Code, so its Message is
                            // forwarded with a null response.
                            if (listener != null) {
                                listener.PersonalCommentResult(null, personalCommentInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.PersonalCommentResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // The response is closed without reading the body, then the status is
                    // converted to a message for the listener.
                    response.close();
                    if (listener != null) {
                        listener.PersonalCommentResult(null, HttpCode.getErrorMsg(status));
                    }
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface PersonalCommentListener {
        /**
         * @param personalCommentInfoResp
         * @param result                  接口回传监听
         */
        void PersonalCommentResult(PersonalCommentInfoResp personalCommentInfoResp, String result);
    }
}
