/*
 * Issues the search screen's network calls and reports each outcome through one SearchListener:
 * the hot keyword list, associated-word suggestions, paged search results, filter conditions and
 * hot-keyword deletion. Every public method builds an optional request body and posts it to a
 * fixed path through the shared NetWorkHelper instance, then handles the reply in an anonymous
 * okhttp3 Callback. Each callback gets the listener from a weak reference and sorts the reply into
 * transport failure, non-OK HTTP status, unparseable body, non-OK Code in the parsed body, or
 * success. Only success passes the parsed response, and every other path passes null with a
 * message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.search.AssWordReq;
import com.android.appoint.entity.search.KeyWordRsp;
import com.android.appoint.entity.search.SearchConditionsListReq;
import com.android.appoint.entity.search.SearchConditionsListRsp;
import com.android.appoint.entity.search.SearchListReq;
import com.android.appoint.entity.search.SearchListRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * All members are static and the class keeps no fields, so a caller passes its listener into each
 * call instead of registering it, and overlapping calls share nothing.
 */
public class SearchModel {

    /**
     * Implementers must supply all six callbacks, though each request method invokes only the
     * callback or callbacks tied to it, at most once per request. On every non-success path the
     * response argument is null and msg holds either a fixed text, the server's Message or a text
     * mapped from the HTTP status. Callers should therefore test the response, not the message, to
     * detect success.
     */
    public interface SearchListener {

        /**
         * 热门搜索词
         *
         * @param keyWordRsp
         * @param msg
         */
        void onKeyWordList(KeyWordRsp keyWordRsp, String msg);

        /**
         * 联想词
         *
         * @param keyWordRsp
         * @param msg
         */
        void onAssociateWordList(KeyWordRsp keyWordRsp, String msg);

        /**
         * 搜索列表
         *
         * @param rsp
         * @param msg
         */
        void onSearchList(SearchListRsp rsp, String msg);

        /**
         * 加载更多搜索列表
         *
         * @param rsp
         * @param msg
         */
        void onMoreSearchList(SearchListRsp rsp, String msg);

        /**
         * 筛选项
         *
         * @param rsp
         * @param msg
         * @param type
         */
        void onSearchConditionsList(SearchConditionsListRsp rsp, String msg, int type);

        /**
         * 删除热门搜索词
         *
         * @param rsp
         * @param messgae
         */
        void onDelKeyWord(SimpleRsp rsp, String messgae);
    }


    /**
     * 热门搜索列表
     *
     * @param listener
     */
    public static void doGetKeyWordList(SearchListener listener) {
        // Held weakly so that a pending request does not keep the listener reachable. If the
        // listener has been collected by the time the reply arrives, the result is dropped without
        // any report.
        final WeakReference<SearchListener> listenerRef = new WeakReference<SearchListener>(listener);

        // Posted with a null body, so this request carries no parameters from the caller.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/KeyWordList", null, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport-level failure, where no HTTP response exists, reports a fixed
                // message and does not pass on the IOException.
                SearchListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onKeyWordList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                // The listener is resolved once per reply and reused by every branch below, and
                // each branch still checks it for null before calling it.
                SearchListener listener = listenerRef.get();
                // Success needs two checks: the HTTP status here, and then the Code field inside
                // the parsed JSON body.
                if (statusCode == HttpCode.RESULT_OK) {
                    // string() reads the whole body and, as OkHttp documents, closes it, so this
                    // branch needs no explicit close.
                    String json = response.body().string();
                    KeyWordRsp rsp = ObjectUtil.fromJson(json, KeyWordRsp.class);
                    // A null result from fromJson is reported like a server error. The early
                    // return keeps the Code check below from dereferencing null.
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onKeyWordList(null, "服务器返回异常");
                        }
                        return;
                    }
                    // An HTTP OK with a non-OK Code means the server rejected the request, so its
                    // Message is forwarded with a null response.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onKeyWordList(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onKeyWordList(null, rsp.Message);
                        }
                    }
                } else {
                    // The body is never read on this path, so it is closed here to release the
                    // connection.
                    response.body().close();
                    if (listener != null) {
                        // This message comes from mapping the HTTP status code, not from the
                        // unread body.
                        listener.onKeyWordList(null, HttpCode.getErrorMsg(statusCode));
                    }
                }
            }
        });
    }


    /**
     * 联想词
     *
     * @param listener
     * @param keyWord
     */
    public static void doGetAssociateWordList(SearchListener listener, String keyWord) {
        final WeakReference<SearchListener> listenerRef = new WeakReference<SearchListener>(listener);
        // The keyword is wrapped into the request body as given, and the request is posted
        // whatever its value.
        AssWordReq reqBody = new AssWordReq(keyWord);
        // Reply handling follows doGetKeyWordList step for step, but every outcome goes to
        // onAssociateWordList.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/AssociateWordList", reqBody, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SearchListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onAssociateWordList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                SearchListener listener = listenerRef.get();
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    KeyWordRsp rsp = ObjectUtil.fromJson(json, KeyWordRsp.class);
                    if (rsp == null) {
                        if (listener != null)
                            listener.onAssociateWordList(null, "服务器返回异常");
                        return;
                    }
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.onAssociateWordList(rsp, rsp.Message);
                    } else {
                        if (listener != null)
                            listener.onAssociateWordList(null, rsp.Message);
                    }
                } else {
                    response.body().close();
                    if (listener != null)
                        listener.onAssociateWordList(null, HttpCode.getErrorMsg(statusCode));
                }
            }
        });
    }


    /**
     * 搜索列表
     *
     * @param listener
     * @param keyWord
     * @param subCategoryId
     * @param classType
     * @param filterId
     * @param page
     */
    public static void doGetSearchList(SearchListener listener, String keyWord, int subCategoryId, int classType, int filterId, int page) {
        final WeakReference<SearchListener> listenerRef = new WeakReference<SearchListener>(listener);
        // All filters and the page number travel in one body, and none of them is checked here.
        SearchListReq reqBody = new SearchListReq(keyWord, subCategoryId, classType, filterId, page);
        ObjectUtil.jsonFormatter(reqBody);
        // The captured page picks the callback on every path: page 1 goes to onSearchList and any
        // other value goes to onMoreSearchList. For example, a reply to page 2 with an OK Code
        // calls onMoreSearchList(rsp, rsp.Message).
        NetWorkHelper.getInstance().doPostRequest("/Catalog/SearchList", reqBody, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SearchListener listener = listenerRef.get();
                if (listener != null) {
                    // Failures follow the same page split, so the listener can tell a failed first
                    // load from a failed load-more.
                    if (page == 1)
                        listener.onSearchList(null, "服务器返回异常");
                    else
                        listener.onMoreSearchList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                SearchListener listener = listenerRef.get();
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    SearchListRsp rsp = ObjectUtil.fromJson(json, SearchListRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            if (page == 1)
                                listener.onSearchList(null, "服务器返回异常");
                            else
                                listener.onMoreSearchList(null, "服务器返回异常");
                        }
                        return;
                    }
                    // In the brace-less nesting below, each else binds to the page test and not to
                    // the listener null check. A null listener therefore skips both callbacks.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            if (page == 1)
                                listener.onSearchList(rsp, rsp.Message);
                            else
                                listener.onMoreSearchList(rsp, rsp.Message);
                    } else {
                        if (listener != null)
                            if (page == 1)
                                listener.onSearchList(null, rsp.Message);
                            else
                                listener.onMoreSearchList(null, rsp.Message);
                    }
                } else {
                    response.body().close();
                    if (listener != null)
                        if (page == 1)
                            listener.onSearchList(null, HttpCode.getErrorMsg(statusCode));
                        else
                            listener.onMoreSearchList(null, HttpCode.getErrorMsg(statusCode));
                }
            }
        });
    }


    /**
     * 搜索列表筛选项
     *
     * @param listener
     * @param type
     * @param subCategoryId
     */
    public static void doGetSearchConditionsList(SearchListener listener, int type, int subCategoryId) {
        final WeakReference<SearchListener> listenerRef = new WeakReference<SearchListener>(listener);
        // The type is sent in the request and also captured by the callback, so every path echoes
        // it back as the third argument. This lets a listener that requests several condition
        // types tell the replies apart.
        SearchConditionsListReq reqBody = new SearchConditionsListReq(type, subCategoryId);
        ObjectUtil.jsonFormatter(reqBody);
        NetWorkHelper.getInstance().doPostRequest("/Catalog/SearchConditionsList", reqBody, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SearchListener listener = listenerRef.get();
                if (listener != null) {
                    // The type is echoed even on transport failure, so the listener knows which
                    // condition set failed to load.
                    listener.onSearchConditionsList(null, "服务器返回异常", type);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                SearchListener listener = listenerRef.get();
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    SearchConditionsListRsp rsp = ObjectUtil.fromJson(json, SearchConditionsListRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onSearchConditionsList(null, "服务器返回异常", type);
                        }
                        return;
                    }
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.onSearchConditionsList(rsp, rsp.Message, type);
                    } else {
                        if (listener != null)
                            listener.onSearchConditionsList(null, rsp.Message, type);
                    }
                } else {
                    response.body().close();
                    if (listener != null)
                        listener.onSearchConditionsList(null, HttpCode.getErrorMsg(statusCode), type);
                }
            }
        });
    }


    /**
     * 删除热门搜索词
     *
     * @param listener
     */
    public static void doDelKeyWord(SearchListener listener) {
        final WeakReference<SearchListener> listenerRef = new WeakReference<SearchListener>(listener);
        // Posted with a null body, so the request names no particular keyword. The reply is parsed
        // as the generic SimpleRsp, whose Code and Message drive the same success test as the
        // other calls.
        NetWorkHelper.getInstance().doPostRequest("/Catalog/DelKeyWord", null, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SearchListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDelKeyWord(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                SearchListener listener = listenerRef.get();
                if (statusCode == HttpCode.RESULT_OK) {
                    String json = response.body().string();
                    SimpleRsp rsp = ObjectUtil.fromJson(json, SimpleRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onDelKeyWord(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onDelKeyWord(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onDelKeyWord(null, rsp.Message);
                        }
                    }
                } else {
                    response.body().close();
                    if (listener != null) {
                        listener.onDelKeyWord(null, HttpCode.getErrorMsg(statusCode));
                    }
                }
            }
        });
    }
}
