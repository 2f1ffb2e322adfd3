/*
 * Fetches one page of customers for a user id from /Mediation/CustomerList and hands the result to
 * MyCustomerListener. The user id and a page built from pageIndex and 10 are wrapped in a
 * CustomerListRequest and posted. The callback resolves the listener through a weak reference each
 * time, so nothing is delivered once it has been collected. The listener receives the parsed
 * MyCustomerInfoResp only when the HTTP status and the body Code both match the success constants;
 * otherwise it receives null and an explanatory message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.intermediary.CustomerListRequest;
import com.android.appoint.entity.me.intermediary.MyCustomerInfoResp;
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
 * 我的客户列表
 */
public class MyCustomerModel {

    /**
     * 发起请求
     */
    public static void doPostMyCustomerMobile(final MyCustomerListener myCustomerListener
            , int userId, int pageIndex) {

        final int mPageIndex=pageIndex;
        // Only a weak reference reaches the callbacks, so a screen that has gone away is not kept
        // alive by a slow request.
        final WeakReference<MyCustomerListener> weakReference = new WeakReference<MyCustomerListener>(myCustomerListener);
        // Page built from pageIndex and a fixed 10; requesting page 2 sends index 2 with 10.
        PageModel pageModel = new PageModel(mPageIndex, 10);
        final CustomerListRequest customerListRequest = new CustomerListRequest(userId, pageModel);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/CustomerList", customerListRequest, new Callback() {
            /**
             * 请求结果失败
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // On transport failure the listener, if still alive, gets null and the fixed
                // server-error text.
                MyCustomerListener listener = weakReference.get();
                if (listener != null) {
                    listener.MyCustomerResult(null, "服务器返回异常");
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
                // Read the HTTP status first; the body is parsed only for RESULT_OK.
                int status = response.code();
                MyCustomerListener listener = weakReference.get();
                if (status == HttpCode.RESULT_OK) {
                    // string() consumes the body, so this is the sole read and the text is reused
                    // for the log and the parse.
                    String strResponse=response.body().string();
                    LogUtils.Logs("我的客户列表数据",strResponse);
                    MyCustomerInfoResp myCustomerInfoResp = ObjectUtil.fromJson(strResponse, MyCustomerInfoResp.class);
                    // A parse that yields null is treated like a server fault and reported with
                    // the fixed message.
                    if (myCustomerInfoResp != null) {
                        if (myCustomerInfoResp.Code == HttpCode.RESULT_OK_CODE) {
                            if (listener != null) {
                                listener.MyCustomerResult(myCustomerInfoResp, myCustomerInfoResp.Message);
                            }
                        } else {
                            // The server answered but with a non-success Code; its Message
                            // explains why, and the response object is withheld as null.
                            if (listener != null) {
                                listener.MyCustomerResult(null, myCustomerInfoResp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.MyCustomerResult(null, "服务器返回异常");
                        }
                    }
                } else {
                    // On a non-success status the unread body is closed first, then the listener
                    // gets the message HttpCode.getErrorMsg maps from that status.
                    response.body().close();
                    if (listener != null) {
                        listener.MyCustomerResult(null, HttpCode.getErrorMsg(status));
                    }
                }
            }
        });

    }

    /**
     * 事件接口
     */

    public interface MyCustomerListener {
        /**
         * @param myCustomerInfoResp
         * @param result 接口回传监听
         */
        void MyCustomerResult(MyCustomerInfoResp myCustomerInfoResp, String result);
    }
}
