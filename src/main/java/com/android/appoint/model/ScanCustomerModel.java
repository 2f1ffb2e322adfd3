/*
 * Requests one page of the customer list from "/Mediation/ScanCustomerList" and passes the result
 * to a weakly held listener. The page number and a second value of 10 form the PageModel sent as
 * the request body. The raw response text is logged before parsing. The callback turns each
 * outcome into one listener call, with a non-null response only when the HTTP status is RESULT_OK
 * and the parsed Code is RESULT_OK_CODE.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.intermediary.ScanCustomerInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.appoint.utils.LogUtils;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ScanCustomerModel {
    public interface ScanCustomerListener {
        void ScanCustomerResult(ScanCustomerInfoResp resp, String failMsg);
    }

    /**
     * pageNum goes to the server unchecked. The listener has a single result method, so callers
     * must themselves track whether a result belongs to the first page or a later one.
     */
    public static void doPostScanCustomerMobile(final ScanCustomerListener listener, int pageNum) {
        final WeakReference<ScanCustomerListener> listenerRef = new WeakReference<>(listener);

        PageModel pageModel = new PageModel(pageNum, 10);
        NetWorkHelper.getInstance().doPostRequest("/Mediation/ScanCustomerList", pageModel, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ScanCustomerListener listener = listenerRef.get();
                if (listener != null)
                    listener.ScanCustomerResult(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                ScanCustomerListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    // The text is captured once so it can be logged and then parsed from the same
                    // string.
                    String resString = response.body().string();
                    LogUtils.Logs("扫码客户", resString);
                    ScanCustomerInfoResp resp = ObjectUtil.fromJson(resString, ScanCustomerInfoResp.class);
                    if (resp == null) {
                        if (listener != null)
                            listener.ScanCustomerResult(null, "服务器返回异常");
                        // Returning here keeps a null resp from being dereferenced at resp.Code
                        // below.
                        return;
                    }
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.ScanCustomerResult(resp, resp.Message);
                    } else {
                        if (listener != null)
                            listener.ScanCustomerResult(null, resp.Message);
                    }
                } else {
                    response.close();
                    if (listener != null)
                        listener.ScanCustomerResult(null, HttpCode.getErrorMsg(responseCode));
                }
            }
        });
    }

}
