/*
 * Fetches the service terms text and reports it through ServiceOrdinanceListener. The single
 * static method posts a null body through NetWorkHelper. Its callback checks the HTTP status,
 * parses the JSON, and then checks the Code field. The listener receives only the content string
 * taken from the response's Data, never the response object.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.ServiceOrdinanceInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ServiceOrdinanceModel
{
    /**
     * The content is null on every failure path, so callers should test it rather than the
     * message.
     */
    public interface ServiceOrdinanceListener
    {
        /**
         * 服务条款
         */
        void ServiceOrdinanceResult(String content, String message);
    }

    public static void doPostMePersonalMobile(ServiceOrdinanceListener listener)
    {
        // Held weakly so that the request does not keep the listener reachable. A collected
        // listener means the result is silently dropped.
        final WeakReference<ServiceOrdinanceListener> listenerRef = new WeakReference<ServiceOrdinanceListener>(listener);
        NetWorkHelper.getInstance().doPostRequest("/Index/ServicesOrdinance", null, new Callback()
        {

            /**
             * 请求失败
             */
            @Override
            public void onFailure(Call call, IOException e)
            {
                ServiceOrdinanceListener listener = listenerRef.get();
                if(listener != null)
                    listener.ServiceOrdinanceResult(null, "服务器返回异常");
            }

            /**
             * 收到响应
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                int statusCode = response.code();
                ServiceOrdinanceListener listener = listenerRef.get();
                if(statusCode == HttpCode.RESULT_OK)
                {
                    String json = response.body().string();
                    ServiceOrdinanceInfoResp resp = ObjectUtil.fromJson(json, ServiceOrdinanceInfoResp.class);
                    // An unparseable body returns early with a fixed message, which keeps the Data
                    // access below from running on null.
                    if(resp == null)
                    {
                        if (listener != null)
                            listener.ServiceOrdinanceResult(null, "服务器返回异常");
                        return;
                    }
                    if(resp.Code == HttpCode.RESULT_OK_CODE)
                    {
                        if(listener != null)
                        {
                            // Only Data.Content and the Message are handed on, and the rest of the
                            // parsed response is discarded.
                            listener.ServiceOrdinanceResult(resp.Data.Content, resp.Message);
                        }
                    }
                    else
                    {
                        if(listener != null)
                        {
                            listener.ServiceOrdinanceResult(null, resp.Message);
                        }
                    }
                }
                else
                {
                    // The body is never read on a non-OK status, so it is closed here to release
                    // the connection.
                    response.body().close();
                    if(listener != null)
                    {
                        listener.ServiceOrdinanceResult(null, HttpCode.getErrorMsg(statusCode));
                    }
                }
            }
        });
    }
}
