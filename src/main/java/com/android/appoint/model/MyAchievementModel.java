/*
 * Posts a paged sales query for one id, year and month to /Mediation/SalesList and turns the reply
 * into exactly one listener call. The listener is held only through a weak reference, so a
 * listener that has been collected before the reply arrives gets no call at all. Every outcome
 * ends in MyAchievementResult: the parsed response with its Message when both the HTTP status and
 * the body Code match the success constants, otherwise null with a message taken from the body,
 * from HttpCode.getErrorMsg, or a fixed server-error string.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.intermediary.MyAchievementInfoReq;
import com.android.appoint.entity.me.intermediary.MyAchievementInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.appoint.utils.LogUtils;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 销售量及销售额列表
 */
public class MyAchievementModel {

    /**
     * 发起请求
     */
    public static void doPostMyAchievementMobile(MyAchievementListener myAchievementListener
            , final int position, int id, int year, int month, int pageIndex) {
        // The weak reference lets the listener's owner be released while the request is in flight;
        // each callback re-reads it and drops the result if it is gone.
        final WeakReference<MyAchievementListener> weakReference = new WeakReference<MyAchievementListener>(myAchievementListener);
        final int mPageIndex = pageIndex;

        // Paging argument built from the caller's page index and a fixed 10, so page 3 is sent as
        // index 3 with 10; it travels inside the request next to id, year and month.
        PageModel pageModel = new PageModel(mPageIndex, 10);
        MyAchievementInfoReq myTeamListInfoReq = new MyAchievementInfoReq(id, year, month,pageModel);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/SalesList", myTeamListInfoReq, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures surface here with null and the fixed message; the IOException
                // itself is not passed on to the listener.
                MyAchievementListener listener = weakReference.get();
                if (listener != null) {
                    listener.MyAchievementResult(null, "服务器返回异常");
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
                // A result needs two checks to pass in order: the HTTP status against RESULT_OK,
                // then the body's own Code against RESULT_OK_CODE.
                int status = response.code();
                MyAchievementListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // string() reads and closes the body and may run only once, so the text is
                    // kept in strResponse for both logging and parsing.
                    String strResponse=response.body().string();
                    LogUtils.Logs("我的销售量",strResponse);
                    MyAchievementInfoResp myAchievementInfoResp = ObjectUtil.fromJson(strResponse, MyAchievementInfoResp.class);
                    // A null parse result is reported with the same fixed message as a transport
                    // failure.
                    if (myAchievementInfoResp != null) {
                        if (myAchievementInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.MyAchievementResult(myAchievementInfoResp,myAchievementInfoResp.Message);
                            }
                        } else {
                            // HTTP succeeded but the server's Code refused the request, so the
                            // server's Message is forwarded with a null response.
                            if (listener != null) {
                                listener.MyAchievementResult(null, myAchievementInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.MyAchievementResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // The body is never read on this path, so it is closed here before the
                    // status-derived message is reported.
                    response.body().close();
                    if (listener != null) {
                        listener.MyAchievementResult(null, HttpCode.getErrorMsg(status));
                    }
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface MyAchievementListener {
        /**
         * @param myAchievementInfoResp
         * @param result                接口回传监听
         */
        void MyAchievementResult(MyAchievementInfoResp myAchievementInfoResp, String result);
    }
}
