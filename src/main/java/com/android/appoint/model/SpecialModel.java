/*
 * Loads the data for the specialized section and reports each result through one SpecialListener:
 * category tags, banner images, the featured list and a paged subject list. Each static method
 * posts to a fixed Catalog path through NetWorkHelper, with a request body only for the paged
 * subject list. The reply is handled in an anonymous okhttp3 Callback. Every callback runs the
 * same checks in the same order: transport failure, non-OK HTTP status, unparseable JSON, non-OK
 * Code, and then success. Only success delivers the parsed response, while every other path
 * delivers null and a message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.special.SpecSubCategoryListRsp;
import com.android.appoint.entity.special.SpecSubChooseListRsp;
import com.android.appoint.entity.special.SpecSubjectReq;
import com.android.appoint.entity.special.SpecializedBannerRsp;
import com.android.appoint.entity.special.SpecializedSubjectListRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/***********************************************************
 * 专业模块
 ***********************************************************/
public class SpecialModel {

    /**
     * Implementers must supply all five callbacks. Each request method invokes only its own
     * callback, or for the subject list one of two chosen by page, and does so at most once per
     * request.
     */
    public interface SpecialListener {

        // 分类标签列表
        void onSubCategoryList(SpecSubCategoryListRsp rsp, String msg);

        // 获取专业banner图
        void onSpecialBannerResult(SpecializedBannerRsp rsp, String msg);

        // 获取精选列表
        void onSubChooseList(SpecSubChooseListRsp rsp, String msg);

        // 具体的专题列表
        void onSubjectList(SpecializedSubjectListRsp rsp, String msg);

        // 加载更多专题列表
        void onMoreSubjectList(SpecializedSubjectListRsp rsp, String msg);

    }


    public static void doGetSubCategoryList(SpecialListener listener) {
        // Held weakly so that a pending request does not keep the listener reachable. If the
        // listener has been collected, the reply is dropped.
        final WeakReference<SpecialListener> listenerRef = new WeakReference<SpecialListener>(listener);
        // Posted with no body, because this method takes no input beyond the listener.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/SpecSubCategoryList", null, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure gives no HTTP response, so a fixed message is reported and
                // the IOException is not passed on.
                SpecialListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onSubCategoryList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                // The listener is resolved once per reply and shared by all branches below, each
                // of which checks it for null.
                SpecialListener listener = listenerRef.get();
                // Success needs both this HTTP status check and the Code check on the parsed body.
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    SpecSubCategoryListRsp rsp = ObjectUtil.fromJson(json, SpecSubCategoryListRsp.class);
                    // A null parse result is reported as a server error. The return stops the Code
                    // check from dereferencing null.
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onSubCategoryList(null, "服务器返回异常");
                        }
                        return;
                    }
                    // With an HTTP OK, a non-OK Code still means rejection, and the server's
                    // Message is passed along with a null response.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onSubCategoryList(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSubCategoryList(null, rsp.Message);
                        }
                    }
                } else {
                    // The whole Response is closed here rather than just its body. OkHttp's
                    // Response.close() closes the body, so the unread stream is still released.
                    response.close();
                    if (listener != null) {
                        listener.onSubCategoryList(null, HttpCode.getErrorMsg(statusCode));
                    }
                }
            }
        });
    }

    /**
     * 专业banner
     *
     * @param listener
     */
    public static void doGetSpecializedBanner(SpecialListener listener) {
        final WeakReference<SpecialListener> listenerRef = new WeakReference<SpecialListener>(listener);
        // Follows the same flow as doGetSubCategoryList, but every outcome goes to
        // onSpecialBannerResult.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/SpecializedSubjectBannerList", null, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SpecialListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onSpecialBannerResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                SpecialListener listener = listenerRef.get();
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    SpecializedBannerRsp rsp = ObjectUtil.fromJson(json, SpecializedBannerRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onSpecialBannerResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onSpecialBannerResult(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSpecialBannerResult(null, rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onSpecialBannerResult(null, HttpCode.getErrorMsg(statusCode));
                    }
                }
            }
        });
    }


    /**
     * 获取精选列表
     *
     * @param listener
     */
    public static void doGetSubChooseList(SpecialListener listener) {
        final WeakReference<SpecialListener> listenerRef = new WeakReference<SpecialListener>(listener);
        // Follows the same flow as doGetSubCategoryList, but every outcome goes to
        // onSubChooseList.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/SpecSubChooseList", null, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SpecialListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onSubChooseList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                SpecialListener listener = listenerRef.get();
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    SpecSubChooseListRsp rsp = ObjectUtil.fromJson(json, SpecSubChooseListRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onSubChooseList(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onSubChooseList(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSubChooseList(null, rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onSubChooseList(null, HttpCode.getErrorMsg(statusCode));
                    }
                }
            }
        });
    }

    /**
     * 获取专题列表
     *
     * @param listener
     * @param subCategoryId
     * @param sortId
     * @param filterId
     * @param page
     */
    public static void doGetSubjectList(SpecialListener listener, int subCategoryId, int sortId, int filterId, int page) {
        final WeakReference<SpecialListener> listenerRef = new WeakReference<SpecialListener>(listener);
        // The subCategoryId, sortId, filterId and page are sent unchecked. The page is also
        // captured so the reply can be routed.
        SpecSubjectReq reqBody = new SpecSubjectReq(subCategoryId, sortId, filterId, page);
        ObjectUtil.jsonFormatter(reqBody);
        // Routing rule: page 1 reports through onSubjectList and any other value reports through
        // onMoreSubjectList. This rule holds alike on failure, rejection and success, so a page 3
        // reply with an OK Code reaches onMoreSubjectList(rsp, rsp.Message).
        NetWorkHelper.getInstance().doPostRequest("/Catalog/SpecializedSubjectList", reqBody, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SpecialListener listener = listenerRef.get();
                if (listener != null) {
                    if (page == 1)
                        listener.onSubjectList(null, "服务器返回异常");
                    else
                        listener.onMoreSubjectList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                SpecialListener listener = listenerRef.get();
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    SpecializedSubjectListRsp rsp = ObjectUtil.fromJson(json, SpecializedSubjectListRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            if (page == 1)
                                listener.onSubjectList(null, "服务器返回异常");
                            else
                                listener.onMoreSubjectList(null, "服务器返回异常");
                        }
                        return;
                    }
                    // In the brace-less nesting here, each else pairs with the page test and not
                    // the null check. A null listener therefore skips both callbacks.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            if (page == 1)
                                listener.onSubjectList(rsp, rsp.Message);
                            else
                                listener.onMoreSubjectList(rsp, rsp.Message);
                    } else {
                        if (listener != null)
                            if (page == 1)
                                listener.onSubjectList(null, rsp.Message);
                            else
                                listener.onMoreSubjectList(null, rsp.Message);
                    }
                } else {
                    // Even a non-OK HTTP status is routed by page. A failed load-more ends in
                    // onMoreSubjectList with the status-mapped message, while the list from page 1
                    // is not reported as failed.
                    response.close();
                    if (listener != null)
                        if (page == 1)
                            listener.onSubjectList(null, HttpCode.getErrorMsg(statusCode));
                        else
                            listener.onMoreSubjectList(null, HttpCode.getErrorMsg(statusCode));
                }
            }
        });
    }
}
