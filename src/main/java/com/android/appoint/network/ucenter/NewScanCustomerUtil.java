/*
 * Requests a count of new customers with an empty POST and reports it as an int to a weakly held
 * listener. Every failure path reports 0: a transport error, a non-OK HTTP status, or a non-OK
 * Code in the JSON body. Callers therefore cannot tell an error from a real count of zero.
 */
package com.android.appoint.network.ucenter;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewScanCustomerUtil {

    public static final String MEDTHOD_NAME = "/Index/NewScanCustomerCount";

    public interface GetNewScanCustomerListener {
        public void OnGetNewCustomerNum(int num);
    }

    public static void doGetNewScanCustomerReq(GetNewScanCustomerListener scannerListener) {
        // The listener is weakly held; if it is collected before the response, the count is
        // silently dropped.
        WeakReference<GetNewScanCustomerListener> listenerRef = new WeakReference<>(scannerListener);
        NetWorkHelper.getInstance().doPostRequest(MEDTHOD_NAME, "", new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                GetNewScanCustomerListener callInActivity = listenerRef.get();

                if (callInActivity != null) {
                    callInActivity.OnGetNewCustomerNum(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetNewScanCustomerListener callInActivity = listenerRef.get();

                if (response.code() == HttpCode.RESULT_OK) {
                    String rspStr = response.body().string();
                    // The JSON Data field maps straight to an int; Gson leaves it at 0 when the
                    // key is absent.
                    NewScannerRspData loginRsp = new Gson().fromJson(rspStr, NewScannerRspData.class);
                    if (loginRsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (callInActivity != null) {
                            callInActivity.OnGetNewCustomerNum(loginRsp.Data);
                        }
                    } else {
                        if (callInActivity != null) {
                            callInActivity.OnGetNewCustomerNum(0);
                        }
                    }
                } else {
                    // Only the non-OK branch closes the response; the OK branch relies on string()
                    // having consumed and closed the body.
                    response.close();
                    if (callInActivity != null) {
                        callInActivity.OnGetNewCustomerNum(0);
                    }
                }
            }
        });
    }

    public static class NewScannerRspData {
        public int Code;
        public String Message;
        public int Data;
    }
}
