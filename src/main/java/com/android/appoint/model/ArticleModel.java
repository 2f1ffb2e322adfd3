/*
 * Makes two article requests: loading an article's details and setting the user's like on an
 * article. Each builds a request object from its arguments, posts it through NetWorkHelper and
 * hands the outcome to its own listener interface. Listeners are held through WeakReference, so a
 * finished screen is not kept alive by a pending call and simply gets nothing. A reply succeeds
 * only when the HTTP status and the code field of the parsed body both match their OK values; the
 * listener then gets the parsed object, and on every other path it gets null with a message.
 */
package com.android.appoint.model;

import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.article.ArticleDetailReq;
import com.android.appoint.entity.article.ArticleDetailRsp;
import com.android.appoint.entity.article.ArticleLikeReq;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ArticleModel {

    /**
     * Receives the article details; r is non-null only when the request succeeded.
     */
    public interface ArticleDetailListener {
        void onArtivleDetailResult(ArticleDetailRsp r, String msg);
    }

    /**
     * Posts articleId and returns at once; the result comes later through the listener.
     */
    public static void doGetArticleDetail(final ArticleDetailListener listener, int articleId) {
        final WeakReference<ArticleDetailListener> listenerRef = new WeakReference<>(listener);
        ArticleDetailReq req = new ArticleDetailReq(articleId);
        // The request object is passed to NetWorkHelper, which sends it as the post body.
        NetWorkHelper.getInstance().doPostRequest("/Index/ArticleDetails", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ArticleDetailListener l = listenerRef.get();
                if (l != null) {
                    l.onArtivleDetailResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = response.code();
                // Read once before the status check, so each branch tests the same reference for
                // null.
                ArticleDetailListener l = listenerRef.get();
                if (httpCode == HttpCode.RESULT_OK) {
                    // ResponseBody.string() consumes and closes the body, so this success path
                    // needs no close.
                    String jsonStr = response.body().string();
                    ArticleDetailRsp rsp = ObjectUtil.fromJson(jsonStr, ArticleDetailRsp.class);
                    // A null result means the body could not be parsed into ArticleDetailRsp.
                    if (rsp == null) {
                        if (l != null) {
                            l.onArtivleDetailResult(null, "服务器返回异常");
                        }
                    } else {
                        // The body's own code decides success even after a 200 status.
                        if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                            if (l != null) {
                                l.onArtivleDetailResult(rsp, rsp.Message);
                            }
                        } else {
                            if (l != null) {
                                l.onArtivleDetailResult(null, rsp.Message);
                            }
                        }
                    }
                } else {
                    // The body is never read on this path, so the response is closed here to
                    // release the connection.
                    response.close();
                    if (l != null) {
                        l.onArtivleDetailResult(null, HttpCode.getErrorMsg(httpCode));
                    }
                }
            }
        });
    }

    /**
     * Receives the like result; r is non-null only on success.
     */
    public interface ArticleLikeListener {
        void onArtivleLikeResult(SimpleRsp r, String msg);
    }

    /**
     * iSLike is passed to the server unchanged; this method does not check its value.
     */
    public static void doPostArticleLike(final ArticleLikeListener listener, int articleId, int iSLike) {
        final WeakReference<ArticleLikeListener> listenerRef = new WeakReference<>(listener);
        ArticleLikeReq req = new ArticleLikeReq(articleId, iSLike);
        // Same flow as the detail request, but the reply is parsed as the generic SimpleRsp.
        NetWorkHelper.getInstance().doPostRequest("/UCenter/ThumbUpArticle", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ArticleLikeListener l = listenerRef.get();
                if (l != null) {
                    // Transport failures such as a lost connection end here with the fixed error
                    // text.
                    l.onArtivleLikeResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpCode = response.code();
                // Fetched once; a listener already collected means every branch skips its call.
                ArticleLikeListener l = listenerRef.get();
                if (httpCode == HttpCode.RESULT_OK) {
                    // Reading the body with string() also closes it.
                    String jsonStr = response.body().string();
                    SimpleRsp rsp = ObjectUtil.fromJson(jsonStr, SimpleRsp.class);
                    if (rsp == null) {
                        if (l != null) {
                            l.onArtivleLikeResult(null, "服务器返回异常");
                        }
                    } else {
                        // Both the HTTP status and this code must be OK before the listener gets
                        // rsp.
                        if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                            if (l != null) {
                                l.onArtivleLikeResult(rsp, rsp.Message);
                            }
                        } else {
                            if (l != null) {
                                // The server's message is passed on, so the caller can show the
                                // reason for the failure.
                                l.onArtivleLikeResult(null, rsp.Message);
                            }
                        }
                    }
                } else {
                    // This path leaves the body unread, so the response is closed to free the
                    // connection.
                    response.close();
                    if (l != null) {
                        // The HTTP status is turned into display text by HttpCode.
                        l.onArtivleLikeResult(null, HttpCode.getErrorMsg(httpCode));
                    }
                }
            }
        });
    }
}
