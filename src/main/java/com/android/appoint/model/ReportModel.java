/*
 * Loads pages of the user's report list from "/UCenter/UserReportList" and routes each result to
 * one of two listener methods, depending on which page was requested. The callback captures the
 * page number and tests it at every outcome. Page 1 lands in onReportListResult, and any other
 * value lands in onMoreReportListResult. Transport failure, non-OK status, unparseable JSON and
 * business error each produce a single call with a null response and a message. Only a Code of
 * RESULT_OK_CODE passes the response through.
 */
package com.android.appoint.model;

import com.android.appoint.entity.home.ReportReq;
import com.android.appoint.entity.home.ReportRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReportModel {
    public interface ReportListener {
        /**
         * Both methods share one contract: resp is non-null only on success, with failMsg set to
         * the server's Message. Otherwise resp is null and failMsg explains the failure.
         */
        void onReportListResult(ReportRsp resp, String failMsg);
        void onMoreReportListResult(ReportRsp resp, String failMsg);
    }

    /**
     * page is final because the anonymous callback reads it after this method returns. For
     * example, doGetReport(l, 1) reports to onReportListResult, while doGetReport(l, 3) reports to
     * onMoreReportListResult, and so would a page of 0.
     */
    public static void doGetReport(final ReportListener listener, final int page) {
        final WeakReference<ReportListener> listenerRef = new WeakReference<>(listener);
        ReportReq req = new ReportReq(page);
        ObjectUtil.jsonFormatter(req);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UserReportList", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReportListener listener = listenerRef.get();
                if (listener != null){
                    // The same page test is repeated in five places across both callbacks, so a
                    // change to the routing rule has to be made in each of them.
                    if (page == 1)
                    {
                        listener.onReportListResult(null, "服务器返回异常");
                    } else {
                        listener.onMoreReportListResult(null, "服务器返回异常");
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                ReportListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    ReportRsp resp = ObjectUtil.fromJson(response.body().string(), ReportRsp.class);
                    if (resp == null) {
                        if (listener != null) {
                            if (page == 1) {
                                listener.onReportListResult(null, "服务器返回异常");
                            } else {
                                listener.onMoreReportListResult(null, "服务器返回异常");
                            }
                        }

                        return;
                    }
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            if (page == 1) {
                                listener.onReportListResult(resp, resp.Message);
                            } else {
                                listener.onMoreReportListResult(resp, resp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            if (page == 1) {
                                listener.onReportListResult(null, resp.Message);
                            } else {
                                listener.onMoreReportListResult(null, resp.Message);
                            }
                        }
                    }
                } else {
                    // The non-200 body is never read, so the response is closed here before the
                    // listener is told.
                    response.close();
                    if (listener != null) {
                        if (page == 1) {
                            listener.onReportListResult(null, HttpCode.getErrorMsg(responseCode));
                        } else {
                            listener.onMoreReportListResult(null, HttpCode.getErrorMsg(responseCode));
                        }
                    }
                }
            }
        });
    }

}
