/*
 * Submits a customer reservation to the mediation endpoint and reports the outcome through
 * SeeFormListener. doPostSeeFormMobile packs its six arguments into one request body and posts it
 * through NetWorkHelper. The callback then sorts the reply into transport failure, non-OK HTTP
 * status, unparseable body, non-OK Code or success, and only success passes the parsed response.
 */
package com.android.appoint.model;

import com.android.appoint.entity.me.intermediary.SeeFormInfoReq;
import com.android.appoint.entity.me.intermediary.SeeFormInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SeeFormModel
{
    /**
     * One callback serves every outcome, so a null resp is the only sign of failure. The message
     * is a fixed text, the server's Message, or a text mapped from the HTTP status.
     */
    public interface SeeFormListener
    {
        /**
         * 提交客户预约结果
         */
        void SeeFormResult(SeeFormInfoResp resp, String message);
    }

    public static void doPostSeeFormMobile(SeeFormListener listener, int MediationId, int SeriesId, int DealerId, String reservationTime, int CulProductId_Mediation, int CulSaleId_Mediation)
    {
        // Held weakly so that the pending request does not keep the listener reachable. If the
        // listener is gone when the reply arrives, nothing is reported.
        final WeakReference<SeeFormListener> listenerRef = new WeakReference<SeeFormListener>(listener);
        // The arguments are passed through unchecked, including reservationTime in whatever string
        // form the caller supplies.
        SeeFormInfoReq reqSeeFormInfo = new SeeFormInfoReq(MediationId, SeriesId, DealerId, reservationTime, CulProductId_Mediation, CulSaleId_Mediation);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/SubmitCustomerReservation", reqSeeFormInfo, new Callback()
        {

            /**
             * 请求失败
             */
            @Override
            public void onFailure(Call call, IOException e)
            {
                SeeFormListener listener = listenerRef.get();
                if(listener != null)
                    listener.SeeFormResult(null, "服务器返回异常");
            }

            /**
             * 收到响应
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                int statusCode = response.code();
                SeeFormListener listener = listenerRef.get();
                if(statusCode == HttpCode.RESULT_OK)
                {
                    String json = response.body().string();
                    SeeFormInfoResp resp = ObjectUtil.fromJson(json, SeeFormInfoResp.class);
                    if(resp == null)
                    {
                        if (listener != null)
                            listener.SeeFormResult(null, "服务器返回异常");
                        return;
                    }
                    // Even with an HTTP OK, a non-OK Code in the body counts as failure, and the
                    // server's Message is forwarded.
                    if(resp.Code == HttpCode.RESULT_OK_CODE)
                    {
                        if(listener != null)
                        {
                            listener.SeeFormResult(resp, resp.Message);
                        }
                    }
                    else
                    {
                        if(listener != null)
                        {
                            listener.SeeFormResult(null, resp.Message);
                        }
                    }
                }
                else
                {
                    // The unread body is closed here. On the OK path, string() consumes and closes
                    // it instead.
                    response.body().close();
                    if(listener != null)
                    {
                        listener.SeeFormResult(null, HttpCode.getErrorMsg(statusCode));
                    }
                }
            }
        });
    }
}
