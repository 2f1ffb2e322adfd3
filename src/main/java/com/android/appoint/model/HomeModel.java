/*
 * Fetches the data behind the home screen: a banner list, article categories, a paged article list
 * and a new-scan customer count. Each static method builds an optional request body, posts it to
 * its own path through the shared NetWorkHelper, and reports back to a listener that is held only
 * by a weak reference. Every reply goes through the same three checks in order. A non-OK HTTP
 * status yields a message from HttpCode, and a body that does not parse yields a fixed error text.
 * A parsed body whose Code is not RESULT_OK_CODE gives a null response with the server's Message,
 * and only a successful Code hands the parsed object over.
 */
package com.android.appoint.model;

import com.android.appoint.entity.home.ArticleCategoryListRsp;
import com.android.appoint.entity.home.ArticleListReq;
import com.android.appoint.entity.home.ArticleListRsp;
import com.android.appoint.entity.home.IndexArticleCategoryReq;
import com.android.appoint.entity.home.IndexBannerRsp;
import com.android.appoint.entity.home.NewScanCountRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Holds only static request methods and keeps no state between calls, so the methods may be called
 * in any order and several requests may be in flight at once.
 */
public class HomeModel {
    /**
     * One listener serves both the banner request and the category request, so a screen can
     * implement it once and fire the two calls independently; each result arrives on its own
     * method.
     */
    public interface IndexListener {
        void onBannerList(IndexBannerRsp rsp, String errorStr);

        void onArticleCategoryList(ArticleCategoryListRsp rsp, String errorStr);
    }

    /**
     * Results for page 1 go to onArtivleListResult and results for any other page go to
     * onMoreArtivleList, which lets a caller replace its list on a refresh and append to it on
     * load-more.
     */
    public interface ArticleListListener {
        void onArtivleListResult(ArticleListRsp rsp, String errorStr);

        void onMoreArtivleList(ArticleListRsp rsp, String errorStr);
    }

    public interface NewScanListener {
        void onNewScanCountResult(NewScanCountRsp rsp, String errorStr);
    }

    /**
     * Posts with a null body, so this call sends no parameters; the listener receives either the
     * parsed response with the server message, or null with an error string.
     */
    public static void doGetIndexBanner(IndexListener listener) {
        // Held weakly so that a pending request does not keep the listener, often a screen, alive;
        // if the listener has been collected by the time the reply arrives, the result is dropped
        // without any call.
        final WeakReference<IndexListener> listenerRef = new WeakReference(listener);

        NetWorkHelper.getInstance().doPostRequest("/Index/IndexBannerList", null, new Callback() {
            // Network-level failures such as no connection or a timeout end here; the exception
            // itself is not passed on, only the fixed error text.
            public void onFailure(Call call, IOException e) {
                IndexListener listener = (IndexListener) listenerRef.get();

                if (listener != null) {
                    listener.onBannerList(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                IndexListener listener = (IndexListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    // ResponseBody.string() reads the whole body and closes it, which is why only
                    // the non-OK branch needs an explicit close.
                    IndexBannerRsp rsp = ObjectUtil.fromJson(response.body().string(), IndexBannerRsp.class);

                    // A body that cannot be mapped to IndexBannerRsp is reported with the same
                    // fixed text as a network failure, so the listener cannot tell the two cases
                    // apart.
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onBannerList(null, "服务器返回异常");
                        }

                        return;
                    }

                    // An HTTP 200 is not enough, because the server reports its own result in Code
                    // and only RESULT_OK_CODE counts as success. Even on success the message
                    // travels in errorStr, so listeners should test rsp for null rather than
                    // testing errorStr.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onBannerList(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onBannerList(null, rsp.Message);
                        }
                    }
                } else {
                    // The body is never read on this path, so it is closed here to release the
                    // connection before the HTTP error is reported.
                    response.close();
                    if (listener != null) {
                        listener.onBannerList(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }

    public static void doGetArticleCategory(IndexListener listener) {
        final WeakReference<IndexListener> listenerRef = new WeakReference(listener);
        // Categories are requested with 0 as the request's only value.
        IndexArticleCategoryReq req = new IndexArticleCategoryReq(0);

        NetWorkHelper.getInstance().doPostRequest("/Index/IndexArticleCategoryList", req, new Callback() {
            public void onFailure(Call call, IOException e) {
                IndexListener listener = (IndexListener) listenerRef.get();

                if (listener != null) {
                    listener.onArticleCategoryList(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                IndexListener listener = (IndexListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    ArticleCategoryListRsp rsp = ObjectUtil.fromJson(response.body().string(), ArticleCategoryListRsp.class);

                    if (rsp == null) {
                        if (listener != null) {
                            listener.onArticleCategoryList(null, "服务器返回异常");
                        }

                        return;
                    }

                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onArticleCategoryList(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onArticleCategoryList(null, rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onArticleCategoryList(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }

    /**
     * categoryId and PageIndex are sent unchanged in ArticleListReq. Only page 1 counts as the
     * first page; 0, negative numbers and higher pages are all treated as a further page.
     */
    public static void doGetArticleList(ArticleListListener listener, long categoryId, int PageIndex) {
        final WeakReference<ArticleListListener> listenerRef = new WeakReference(listener);
        // An anonymous Callback can capture only final or effectively final locals, and this copy
        // pins the page number that the reply is routed by.
        final int finalPageIndex = PageIndex;
        ArticleListReq req = new ArticleListReq(categoryId, PageIndex);

        NetWorkHelper.getInstance().doPostRequest("/Index/IndexArticleList", req, new Callback() {
            public void onFailure(Call call, IOException e) {
                ArticleListListener listener = (ArticleListListener) listenerRef.get();

                if (listener != null) {
                    // Example: a failed call doGetArticleList(l, 5, 1) reports to
                    // onArtivleListResult, while the same call for page 3 reports to
                    // onMoreArtivleList.
                    if (finalPageIndex == 1) {
                        listener.onArtivleListResult(null, "服务器返回异常");
                    } else {
                        listener.onMoreArtivleList(null, "服务器返回异常");
                    }
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                ArticleListListener listener = (ArticleListListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    ArticleListRsp rsp = ObjectUtil.fromJson(response.body().string(), ArticleListRsp.class);

                    if (rsp == null) {
                        if (listener != null) {
                            if (finalPageIndex == 1) {
                                listener.onArtivleListResult(null, "服务器返回异常");
                            } else {
                                listener.onMoreArtivleList(null, "服务器返回异常");
                            }
                        }

                        return;
                    }

                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            if (finalPageIndex == 1) {
                                listener.onArtivleListResult(rsp, rsp.Message);
                            } else {
                                listener.onMoreArtivleList(rsp, rsp.Message);
                            }
                        }
                    } else {
                        if (listener != null) {
                            if (finalPageIndex == 1) {
                                listener.onArtivleListResult(null, rsp.Message);
                            } else {
                                listener.onMoreArtivleList(null, rsp.Message);
                            }
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        if (finalPageIndex == 1) {
                            listener.onArtivleListResult(null, HttpCode.getErrorMsg(responseCode));
                        } else {
                            listener.onMoreArtivleList(null, HttpCode.getErrorMsg(responseCode));
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts with no body and delivers a NewScanCountRsp after the same status, parse and Code
     * checks as the other methods.
     */
    public static void doGetNewScanCount(NewScanListener listener) {
        final WeakReference<NewScanListener> listenerRef = new WeakReference(listener);

        NetWorkHelper.getInstance().doPostRequest("/Index/NewScanCustomerCount", null, new Callback() {
            public void onFailure(Call call, IOException e) {
                NewScanListener listener = (NewScanListener) listenerRef.get();

                if (listener != null) {
                    listener.onNewScanCountResult(null, "服务器返回异常");
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                NewScanListener listener = (NewScanListener) listenerRef.get();

                if (responseCode == HttpCode.RESULT_OK) {
                    NewScanCountRsp rsp = ObjectUtil.fromJson(response.body().string(), NewScanCountRsp.class);

                    if (rsp == null) {
                        if (listener != null) {
                            listener.onNewScanCountResult(null, "服务器返回异常");
                        }

                        return;
                    }

                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onNewScanCountResult(rsp, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.onNewScanCountResult(null, rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onNewScanCountResult(null, HttpCode.getErrorMsg(responseCode));
                    }
                }
            }
        });
    }
}
