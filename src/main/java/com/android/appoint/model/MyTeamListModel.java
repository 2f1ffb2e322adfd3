/*
 * Fetches a team list for one id, year and month from /Mediation/TeamList and reports it through
 * MyTeamListListener. The request carries a page of up to 1000 entries, and the reply is parsed
 * into MyTeamListInfoResp. Each callback looks up the listener through a weak reference and stays
 * silent if it has been collected. The listener receives the parsed response with its Message only
 * when the HTTP status and the body Code both match the success constants; every other path gives
 * null plus a message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.intermediary.MyTeamListInfoReq;
import com.android.appoint.entity.me.intermediary.MyTeamListInfoResp;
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
 * 我的团队列表数据
 */
public class MyTeamListModel {

    /**
     * 发起请求
     */
    public static void doPostMyTeamListMobile(MyTeamListListener myTeamListListener
            , int id, int year, int month, int pageIndex) {
        // Weak reference so an in-flight request does not pin the listener's owner in memory.
        final WeakReference<MyTeamListListener> weakReference = new WeakReference<MyTeamListListener>(myTeamListListener);

        // The page size is 1000 here against 10 in the sales and commission requests, so page 1
        // alone can return up to 1000 team entries.
        PageModel pageModel = new PageModel(pageIndex, 1000);
        MyTeamListInfoReq myTeamListInfoReq = new MyTeamListInfoReq(id, year, month, pageModel);


        NetWorkHelper.getInstance().doPostRequest("/Mediation/TeamList", myTeamListInfoReq, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure: null result with the fixed message; the IOException is not
                // forwarded.
                MyTeamListListener listener = weakReference.get();
                if (listener != null) {
                    listener.MyTeamListResult(null, "服务器返回异常");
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
                // The status must equal RESULT_OK before the body is touched; any other code goes
                // to the error branch below.
                int status = response.code();
                MyTeamListListener listener = weakReference.get();

                if (status == HttpCode.RESULT_OK) {
                    // The body may be read only once, so the full text is captured here and reused
                    // for logging and parsing.
                    String strResponse = response.body().string();
                    LogUtils.Logs("我的团队列表数据", strResponse);
                    MyTeamListInfoResp myTeamListInfoResp = ObjectUtil.fromJson(strResponse, MyTeamListInfoResp.class);

                    // Null from the parser is reported with the same fixed message as a network
                    // failure.
                    if (myTeamListInfoResp != null) {
                        if (myTeamListInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.MyTeamListResult(myTeamListInfoResp, myTeamListInfoResp.Message);
                            }
                        } else {
                            // The HTTP call worked but the server's Code signals failure, so its
                            // Message goes out with a null response.
                            if (listener != null) {
                                listener.MyTeamListResult(null, myTeamListInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.MyTeamListResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // The response is closed without reading its body, then the status is turned
                    // into a message by HttpCode.getErrorMsg.
                    response.close();
                    if (listener != null) {
                        listener.MyTeamListResult(null, HttpCode.getErrorMsg(status));
                    }
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface MyTeamListListener {
        /**
         * @param myTeamListInfoResp
         * @param result 接口回传监听
         */
        void MyTeamListResult(MyTeamListInfoResp myTeamListInfoResp, String result);
    }
}
