/*
 * Requests one page of the user's report list from "/UCenter/UserReportList" and hands the parsed
 * result, or an error message, to a weakly held listener. The caller's page index becomes the
 * whole request body. The callback then checks the HTTP status, parses the JSON and checks the
 * business Code. A non-null response reaches the listener only when the status is RESULT_OK and
 * Code is RESULT_OK_CODE. ReportModel posts to the same path with a different request object.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.personal.PersonalReportInfoResp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalReportModel {
    public interface PersonalReportListener {
        void PersonalReportResult(PersonalReportInfoResp resp, String failMsg);
    }

    public static void doPostPersonalReportMobile(final PersonalReportListener listener, int PageIndex) {
        final WeakReference<PersonalReportListener> listenerRef = new WeakReference<>(listener);

        // The request is a bare PageModel with 10 as its second argument; no user id is sent.
        PageModel req = new PageModel(PageIndex, 10);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UserReportList", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PersonalReportListener listener = listenerRef.get();
                if (listener != null)
                    listener.PersonalReportResult(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                PersonalReportListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    PersonalReportInfoResp resp = ObjectUtil.fromJson(response.body().string(), PersonalReportInfoResp.class);
                    if (resp == null) {
                        if (listener != null)
                            listener.PersonalReportResult(null, "服务器返回异常");
                        return;
                    }
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.PersonalReportResult(resp, resp.Message);
                    } else {
                        if (listener != null)
                            listener.PersonalReportResult(null, resp.Message);
                    }
                } else {
                    // Only this non-200 branch closes the response explicitly; the success branch
                    // relies on string() consuming the body.
                    response.close();
                    if (listener != null)
                        listener.PersonalReportResult(null, HttpCode.getErrorMsg(responseCode));
                }
            }
        });
    }
}
