/*
 * Sends a follow or unfollow request for one customer to the mediation service and reports the
 * parsed FollowCustomerInfoResp to a weakly held listener. The single method builds the request
 * from the ID and the isdelete flag and posts it. The reply is reduced to exactly one listener
 * call: a response object for full success, or null with a message for a transport, parse,
 * HTTP-status or body-code failure.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.intermediary.FollowCustomerInfoReq;
import com.android.appoint.entity.me.intermediary.FollowCustomerInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FollowCustomerModel {
    /**
     * 关注和取消关注用户
     *
     * @param listener
     * @param id
     * @param isdelete
     */


    public static void doPostFollowCustomerMobile(final FollowCustomerListener listener, int id, int isdelete) {
        final WeakReference<FollowCustomerListener> ListenerRef = new WeakReference<>(listener);
        // Both id and isdelete pass into the request unchanged; their values are not checked here.
        final FollowCustomerInfoReq followCustomerInfoReq = new FollowCustomerInfoReq(id, isdelete);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/FollowCustomer", followCustomerInfoReq, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FollowCustomerListener listener = ListenerRef.get();
                if (listener != null) {
                    listener.FollowCustomerResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                FollowCustomerListener _listener = ListenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    // string() reads and consumes the whole body; if parsing yields null, the
                    // fixed fallback text is reported.
                    FollowCustomerInfoResp resp = ObjectUtil.fromJson(response.body().string(), FollowCustomerInfoResp.class);
                    if (resp == null) {
                        if (_listener != null) {
                            _listener.FollowCustomerResult(null, "服务器返回异常");
                        }
                    } else {
                        // Success requires the body Code to equal RESULT_OK_CODE in addition to
                        // the HTTP OK status checked above.
                        if (resp.Code == HttpCode.RESULT_OK_CODE) {
                            if (_listener != null) {
                                _listener.FollowCustomerResult(resp, resp.Message);
                            }
                        } else {
                            if (_listener != null) {
                                _listener.FollowCustomerResult(null, resp.Message);
                            }
                        }
                    }
                } else {
                    // The body is never read on this branch, so the response is closed explicitly
                    // before the listener receives HttpCode's message.
                    response.close();
                    if (_listener != null) {
                        _listener.FollowCustomerResult(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });


    }

    public interface FollowCustomerListener {
        /**
         * responce is non-null only when both status checks pass; otherwise msg explains the
         * failure.
         */
        void FollowCustomerResult(FollowCustomerInfoResp responce,String msg);
    }


}
