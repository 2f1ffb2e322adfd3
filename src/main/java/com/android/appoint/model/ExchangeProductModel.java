/*
 * Posts a request to exchange credits for one product ID at the user center and reports the parsed
 * ExchangeProductInfoResp to a weakly held listener. The raw reply body is logged before parsing.
 * Transport failure and an unparseable body give the fixed fallback text. A non-OK HTTP status
 * gives HttpCode's message, and a non-OK body Code gives the server's Message; all of these pass a
 * null response.
 */
package com.android.appoint.model;

import android.util.Log;

import com.android.appoint.entity.me.personal.ExchangeProductInfoResp;
import com.android.appoint.entity.me.personal.ExchangeProductReq;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ExchangeProductModel {

    /**
     * 兑换物品
     * @param listener
     * @param id
     */

    public static void doPostExchangeProductMobile(final ExchangeProductListener listener, int id) {
        final WeakReference<ExchangeProductListener> ListenerRef = new WeakReference<>(listener);
        // The product ID goes into the request unchanged.
        final ExchangeProductReq exchangeProductReq = new ExchangeProductReq(id);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/ExchangeCreditsProduct", exchangeProductReq, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ExchangeProductListener listener = ListenerRef.get();
                if (listener != null) {
                    listener.ExchangeProductResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ExchangeProductListener _listener = ListenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    // Read into a local once, because string() consumes the body; the same text is
                    // logged at error level under a fixed tag and then parsed.
                    String body = response.body().string();
                    Log.e("AAAAAAAAAA", body);
                    ExchangeProductInfoResp resp = ObjectUtil.fromJson(body, ExchangeProductInfoResp.class);
                    if (resp == null) {
                        if (_listener != null) {
                            _listener.ExchangeProductResult(null, "服务器返回异常");
                        }
                    } else {
                        // An HTTP OK reply only counts as a successful exchange when its Code
                        // equals RESULT_OK_CODE; otherwise the listener gets null and the server's
                        // Message.
                        if (resp.Code == HttpCode.RESULT_OK_CODE) {
                            if (_listener != null) {
                                _listener.ExchangeProductResult(resp, resp.Message);
                            }
                        } else {
                            if (_listener != null) {
                                _listener.ExchangeProductResult(null, resp.Message);
                            }
                        }
                    }
                } else {
                    // Closes the unread response before reporting the status-code message.
                    response.close();
                    if (_listener != null) {
                        _listener.ExchangeProductResult(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });
    }

    public interface ExchangeProductListener{
        /**
         * responce is null on every failure path; msg is then the only explanation.
         */
        void ExchangeProductResult(ExchangeProductInfoResp responce,String msg);
    }
}
