/*
 * Posts a paged commission query for one id, year and month to /Mediation/CommissionList and
 * reports the outcome through MyCommissionListener. The request reuses the MyAchievementInfoReq
 * shape with a page of 10, and the reply is parsed into MyCommissionInfoResp. The listener sits
 * behind a weak reference, so a collected listener simply receives nothing. Success delivers the
 * parsed object with its Message; every other path delivers null and a message from the body, from
 * HttpCode.getErrorMsg, or a fixed server-error string.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.intermediary.MyAchievementInfoReq;
import com.android.appoint.entity.me.intermediary.MyCommissionInfoResp;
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
 * 提成明细列表
 */
public class MyCommissionListModel {

    /**
     * 发起请求
     */
    public static void doPostMyCommissionMobile(MyCommissionListener myCommissionListener
            , final int position, int id, int year, int month, int pageIndex) {
        // Weak reference so the pending call does not keep the listener's owner alive; every
        // callback checks it again before delivering.
        final WeakReference<MyCommissionListener> weakReference = new WeakReference<MyCommissionListener>(myCommissionListener);
        final int mPageIndex = pageIndex;

        // Page index from the caller with a fixed second argument of 10; for example page 1 goes
        // out as index 1 with 10.
        PageModel pageModel = new PageModel(mPageIndex, 10);
        MyAchievementInfoReq myTeamListInfoReq = new MyAchievementInfoReq(id,year,month,pageModel);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/CommissionList", myTeamListInfoReq, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failure: the listener receives null and the fixed message, and the
                // exception is discarded.
                MyCommissionListener listener = weakReference.get();
                if (listener != null) {
                    listener.MyCommissionResult(null, "服务器返回异常");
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
                // The HTTP code decides the first branch; only RESULT_OK goes on to read and parse
                // the body.
                int status = response.code();
                MyCommissionListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // The body can be consumed only once, so it is read into a string that both
                    // the log line and the parser use.
                    String strResponse=response.body().string();
                    LogUtils.Logs("本月提成",strResponse);
                    MyCommissionInfoResp myCommissionInfoResp = ObjectUtil.fromJson(strResponse, MyCommissionInfoResp.class);
                    // Null from fromJson falls through to the fixed server-error message rather
                    // than to the body's Message, which cannot be read from a null object.
                    if (myCommissionInfoResp != null) {
                        if (myCommissionInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.MyCommissionResult(myCommissionInfoResp,myCommissionInfoResp.Message);
                            }
                        } else {
                            // The body parsed but its Code is not RESULT_OK_CODE: the listener
                            // gets null plus the server-supplied Message.
                            if (listener != null) {
                                listener.MyCommissionResult(null, myCommissionInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.MyCommissionResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // Closing the whole response releases the unread body before the listener
                    // hears the status-based message.
                    response.close();
                    if (listener != null) {
                        listener.MyCommissionResult(null, HttpCode.getErrorMsg(status));
                    }
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface MyCommissionListener {
        /**
         * @param myCommissionInfoResp
         * @param result                接口回传监听
         */
        void MyCommissionResult(MyCommissionInfoResp myCommissionInfoResp, String result);
    }
}
