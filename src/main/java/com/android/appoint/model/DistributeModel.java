/*
 * Drives the distribution of waiting customers in the mediation service through three asynchronous
 * calls. One call lists entries waiting for distribution, one lists managers that can receive
 * them, and one submits a caller-built DistributeUserReq. All three share one DistributeListener
 * interface, but each method invokes only its own callback. A screen can therefore load both lists
 * and then submit an assignment with a single listener object. Each call holds the listener weakly
 * and applies the same two-level check: HTTP status RESULT_OK first, then the body's Code against
 * RESULT_OK_CODE. A response object reaches the listener only when both match.
 */
package com.android.appoint.model;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.distribute.DistributeUserReq;
import com.android.appoint.entity.distribute.ListReq;
import com.android.appoint.entity.distribute.ManagerListRsp;
import com.android.appoint.entity.distribute.WaitForDistributionListRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DistributeModel {
    /**
     * 等待分配的列表
     */
    public static void doGetWaitFOrDistributeList(final DistributeListener listener) {
        // Weak reference only: if the listener has been collected when the reply arrives, the
        // result is discarded.
        final WeakReference<DistributeListener> listenerWeakReference = new WeakReference<>(listener);
        final ListReq req = new ListReq();
        req.random = "";
        // Transport failures call onFailure; every other outcome, including HTTP error statuses,
        // arrives in onResponse below.
        NetWorkHelper.getInstance().doPostRequest("/Mediation/WaitForDistributionList", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DistributeListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onWaitForDistributeList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                DistributeListener listener = listenerWeakReference.get();
                if (code == HttpCode.RESULT_OK) {
                    // string() consumes the body, so it is read exactly once and handed straight
                    // to the parser.
                    WaitForDistributionListRsp rsp = ObjectUtil.fromJson(response.body().string(), WaitForDistributionListRsp.class);
                    // Early returns replace an if/else chain, so each outcome produces exactly one
                    // listener call.
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onWaitForDistributeList(null, "服务器返回异常");
                        }
                        return;
                    }
                    // Example: HTTP OK with a Code other than RESULT_OK_CODE skips this block and
                    // falls through to report null with the server's Message.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onWaitForDistributeList(rsp, rsp.Message);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onWaitForDistributeList(null, rsp.Message);
                    }
                } else {
                    // The unread body is closed here; the message is HttpCode's text for this
                    // status.
                    response.close();
                    if (listener != null) {
                        listener.onWaitForDistributeList(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });
    }

    /**
     * 可分配经纪人列表
     */
    public static void doGetManagerList(final DistributeListener listener) {
        final WeakReference<DistributeListener> listenerWeakReference = new WeakReference<>(listener);
        final ListReq req = new ListReq();
        req.random = "";
        // Same request shape and flow as the waiting list, but the reply is parsed as
        // ManagerListRsp and delivered through onManagerList.
        NetWorkHelper.getInstance().doPostRequest("/Mediation/ManagerList", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DistributeListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onManagerList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                DistributeListener listener = listenerWeakReference.get();
                if (code == HttpCode.RESULT_OK) {
                    ManagerListRsp rsp = ObjectUtil.fromJson(response.body().string(), ManagerListRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onManagerList(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onManagerList(rsp, rsp.Message);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onManagerList(null, rsp.Message);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onManagerList(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });
    }

    /**
     * The caller builds the assignment request; this method posts it unchanged to the mediation
     * distribution path.
     */
    public static void doGetDistribute(final DistributeListener listener, DistributeUserReq distributeUserReq) {
        final WeakReference<DistributeListener> listenerWeakReference = new WeakReference<>(listener);
        final DistributeUserReq req = distributeUserReq;
        NetWorkHelper.getInstance().doPostRequest("/Mediation/DistributionUser", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DistributeListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onDistribute(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                DistributeListener listener = listenerWeakReference.get();
                if (code == HttpCode.RESULT_OK) {
                    // The reply is parsed only into BaseRsp, so the listener receives just the
                    // shared Code and Message fields, not a typed payload.
                    BaseRsp rsp = ObjectUtil.fromJson(response.body().string(), BaseRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onDistribute(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onDistribute(rsp, rsp.Message);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onDistribute(null, rsp.Message);
                    }
                } else {
                    // Releases the unread response before reporting HttpCode's message for the
                    // status.
                    response.close();
                    if (listener != null) {
                        listener.onDistribute(null, HttpCode.getErrorMsg(code));
                    }
                }
            }
        });
    }

    /**
     * Implementers must provide all three callbacks even if they use only one; each receives null
     * on failure and a response object only when both status checks succeed.
     */
    public interface DistributeListener {
        void onWaitForDistributeList(WaitForDistributionListRsp waitForDistributionListRsp, String msg);

        void onManagerList(ManagerListRsp managerListRsp, String msg);

        void onDistribute(BaseRsp baseRsp, String msg);
    }
}
