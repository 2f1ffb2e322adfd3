/*
 * Fetches paged review lists from the /Catalog/ReviewsList endpoint, three reviews per page, and
 * keeps the pages gathered so far in a shared static map keyed by id and project type.
 * doGetCommentListReq starts over at page one and puts a fresh state in the map before sending.
 * doGeMoreCommentListReq asks for the page after the last one stored and appends it when the reply
 * arrives. Replies come through an OkHttp Callback, are parsed with Gson, and go to a weakly held
 * listener together with a flag saying the last page was reached. A page shorter than three marks
 * the list as complete.
 */
package com.android.appoint.network.comment;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommentListUtil {

    public static final String METHOD_NAME = "/Catalog/ReviewsList";
    /**
     * A reply with fewer reviews than this is taken as the last page; e.g. 2 reviews on page 4
     * sets hasReqAll, while 3 leaves more to load.
     */
    private static final int PAGE_SIZE = 3;
    /**
     * The key is the id and the project type joined with a separator, so each pair has its own
     * entry.
     */
    private static  ConcurrentHashMap<String,CommentListMapSaveData> mapsData = new ConcurrentHashMap<>();
    /**
     * Paging state for one key: the reviews gathered so far, the page last stored (starting at 1),
     * and whether a short page has been seen.
     */
    public static class CommentListMapSaveData{
        public boolean hasReqAll;
        public int pageIndex = 1;
        public ArrayList<CommentListRsp.CommentInfo> commentList;
    }

    /**
     * On success it receives the stored list and the complete flag; on failure it receives a null
     * list, false and a message.
     */
    public interface GetCommentListListener{
        void OnGetCommentList(ArrayList<CommentListRsp.CommentInfo> commentList , boolean hasAll,String message);
    }

    /**
     * Restarts paging for the pair by replacing the map entry before the request goes out, so a
     * load-more reply still in flight for the old entry fails its identity check and is dropped.
     */
    public static void doGetCommentListReq(GetCommentListListener listener, int id,int projectType) {
        // The listener is held weakly so a pending request does not keep it alive; if it has been
        // collected, only the listener call is skipped.
        final WeakReference<GetCommentListListener> listenerRef = new WeakReference(listener);
        // e.g. id 12 and project type 3 give the key "12_3".
        final String mapKey = "" + id + "_" + projectType;
        CommentListReq req = new CommentListReq();
        req.Id = id;
        req.ProjectType = projectType;
        CommentListMapSaveData saveData = new CommentListMapSaveData();
        saveData.hasReqAll = false;
        saveData.pageIndex = 1;
        saveData.commentList = new ArrayList<>();
        req.Page = new CommentListReq.PageModel();
        req.Page.PageIndex = saveData.pageIndex;
        req.Page.PageSize = PAGE_SIZE;
        // Stored before sending, so a load-more call made while this request is pending builds on
        // this empty state and asks for page 2.
        mapsData.put(mapKey,saveData);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final GetCommentListListener finalListener = listenerRef.get();
                if (finalListener != null) {
                    // A transport failure leaves the stored state untouched and reports a fixed
                    // server-error message.
                    finalListener.OnGetCommentList(null,false,"服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final GetCommentListListener finalListener = listenerRef.get();
                if (response.code() != 200) {
                    response.close();
                }
                if (response.code() == HttpCode.RESULT_OK) {
                    String jsonStr = response.body().string();
                    Gson gson = new Gson();
                    // Gson fills CommentListRsp by matching JSON field names.
                    CommentListRsp rsp = gson.fromJson(jsonStr, CommentListRsp.class);
                    if(rsp.Code == HttpCode.RESULT_OK_CODE){
                        // Reads whatever entry the key holds when the reply arrives; if there is
                        // none, a fresh state is made for this reply but is not put in the map.
                        CommentListMapSaveData saveData = mapsData.get(mapKey);
                        if(saveData == null){
                            saveData = new CommentListMapSaveData();
                            saveData.hasReqAll = false;
                            saveData.pageIndex = 1;
                            saveData.commentList = new ArrayList<>();
                        }
                        // Appends the first page; pageIndex stays at 1, so the next load-more asks
                        // for page 2.
                        saveData.commentList.addAll(rsp.Data.ReviewsList);
                        if(rsp.Data.ReviewsList.size() < PAGE_SIZE){
                            saveData.hasReqAll = true;
                        }else{
                            saveData.hasReqAll = false;
                        }
                        if (finalListener != null) {
                            // The listener gets the stored list object itself, so pages appended
                            // later appear in the same list.
                            finalListener.OnGetCommentList(saveData.commentList, saveData.hasReqAll,rsp.Message);
                        }
                    }else{
                        if (finalListener != null) {
                            // A server error code passes the server's message with a null list and
                            // leaves the stored state as it was.
                            finalListener.OnGetCommentList(null,false,rsp.Message);
                        }
                    }
                } else {
                    if (finalListener != null) {
                        finalListener.OnGetCommentList(null,false,"服务器异常");
                    }
                }

            }
        });
    }

    /**
     * Loads the page after the last stored one for the pair; with no stored state it starts at
     * page 1 with an empty list.
     */
    public static void doGeMoreCommentListReq(GetCommentListListener listener, int id,int projectType) {
        final String mapKey = "" + id + "_" + projectType;
        CommentListMapSaveData saveData = mapsData.get(mapKey);
        int nextPage = 1;
        if(saveData == null){
            saveData = new CommentListMapSaveData();
            saveData.hasReqAll = false;
            saveData.pageIndex = 1;
            saveData.commentList = new ArrayList<>();
        }else{
            // The next page is asked for, and pageIndex moves on only once its reply has arrived.
            nextPage = saveData.pageIndex + 1;
        }
        // Once a short page has been seen, no request is sent, and the listener is called at once
        // with the stored list and an empty message.
        if(saveData.hasReqAll){
            if (listener != null) {
                listener.OnGetCommentList(saveData.commentList, saveData.hasReqAll,"");
            }
            return;
        }
        final WeakReference<GetCommentListListener> listenerRef = new WeakReference(listener);
        CommentListReq req = new CommentListReq();
        req.Id = id;
        req.ProjectType = projectType;
        req.Page = new CommentListReq.PageModel();
        // e.g. after pages 1 and 2 are stored, pageIndex is 2, so page 3 is requested.
        req.Page.PageIndex = nextPage;
        req.Page.PageSize = PAGE_SIZE;
        final int reqPage = nextPage;
        // Kept so the reply can check whether the map still holds this same state object.
        final CommentListMapSaveData reqData = saveData;
        // A newly made state is added to the map here; an existing entry is put back as the same
        // object.
        mapsData.put(mapKey,saveData);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final GetCommentListListener finalListener = listenerRef.get();
                if (finalListener != null) {
                    finalListener.OnGetCommentList(null,false,"服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final GetCommentListListener finalListener = listenerRef.get();
                if (response.code() != 200) {
                    response.close();
                }
                if (response.code() == HttpCode.RESULT_OK) {
                    String jsonStr = response.body().string();
                    Gson gson = new Gson();
                    CommentListRsp rsp = gson.fromJson(jsonStr, CommentListRsp.class);
                    if(rsp.Code == HttpCode.RESULT_OK_CODE){
                        // A missing entry yields a new object, which can never equal reqData, so
                        // the reply is dropped below without a listener call.
                        CommentListMapSaveData saveData = mapsData.get(mapKey);
                        if(saveData == null){
                            saveData = new CommentListMapSaveData();
                            saveData.hasReqAll = false;
                            saveData.pageIndex = 1;
                            saveData.commentList = new ArrayList<>();
                        }
                        // The state was replaced by a later refresh, so this older page is not added.
                        if(saveData != reqData){
                            return;
                        }
                        // pageIndex moves only on success, so a failed request leaves it unchanged
                        // and the next call asks for the same page again.
                        saveData.pageIndex = reqPage;
                        saveData.commentList.addAll(rsp.Data.ReviewsList);
                        if(rsp.Data.ReviewsList.size() < PAGE_SIZE){
                            saveData.hasReqAll = true;
                        }else{
                            saveData.hasReqAll = false;
                        }
                        if (finalListener != null) {
                            finalListener.OnGetCommentList(saveData.commentList, saveData.hasReqAll,rsp.Message);
                        }
                    }else{
                        if (finalListener != null) {
                            finalListener.OnGetCommentList(null,false,rsp.Message);
                        }
                    }
                } else {
                    if (finalListener != null) {
                        finalListener.OnGetCommentList(null,false,"服务器异常");
                    }
                }

            }
        });
    }
}
