/*
 * Pages through the /Mediation/ManagerUserList endpoint, 100 entries per page, and keeps the page
 * index, a complete flag and the collected data in static fields shared by every caller.
 * doGetCustomListReq resets to page 1 and replaces the stored data with the reply.
 * doGetMoreCustomListReq requests the following page and appends its entries to that stored data.
 * Replies arrive through an OkHttp Callback, are parsed with Gson, and go to a weakly held
 * listener along with the complete flag. The state is not keyed by staff id, so load-more appends
 * to whatever the last refresh stored.
 */
package com.android.appoint.network.customlist;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CustomListModel {

    /**
     * A reply with fewer entries than this ends paging; e.g. 100 entries leave more to load, while
     * 37 set mHasReqAll.
     */
    private static final int PAGE_SIZE = 100;
    public static final String METHOD_NAME = "/Mediation/ManagerUserList";

    /**
     * Index of the page most recently requested; a refresh sets it to 1 and each load-more raises
     * it.
     */
    public static int mPageIndex;
    /**
     * Set from the size of the latest successful page; while it is true, load-more sends nothing.
     */
    private static boolean mHasReqAll;
    /**
     * Data from the last successful refresh, with later pages appended to its list; null until a
     * refresh succeeds.
     */
    public static CustomListRsp.CustomListRspData mData;

    /**
     * Requests the next page unless the end was reached, in which case the listener is called at
     * once with the stored data, true and an empty message.
     */
    public static void doGetMoreCustomListReq(final GetMyCustomsListener listener,int mediationStaffId){
        if(mHasReqAll){
            if(listener != null){
                listener.OnGetMyCustoms(mData,true,"");
            }
            return;
        }
        CustomListBody body = new CustomListBody();
        // The index is raised before sending and rolled back if the request fails or the server
        // answers with a non-200 status.
        mPageIndex++;
        // The page number is captured so a reply can tell whether a later call has moved the
        // shared index since this request.
        final int pageIndex = mPageIndex;
        body.Page = new CustomListBody.PageModel();
        body.Page.PageIndex = mPageIndex;
        body.Page.PageSize = PAGE_SIZE;
        body.UId = mediationStaffId;
        final WeakReference<GetMyCustomsListener> listenerRef = new WeakReference(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The index is rolled back only if no later call has moved it; e.g. if page 3
                // fails after a refresh has set the index to 1, it stays at 1.
                if (mPageIndex == pageIndex) {
                    mPageIndex--;
                }
                final GetMyCustomsListener finalListener = listenerRef.get();
                if (finalListener != null) {
                    finalListener.OnGetMyCustoms(null,false,"服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final GetMyCustomsListener finalListener = listenerRef.get();
                if (response.code() == HttpCode.RESULT_OK) {
                    String jsonStr = response.body().string();
                    Gson gson = new Gson();
                    CustomListRsp rsp = gson.fromJson(jsonStr, CustomListRsp.class);
                    if(rsp.Code == HttpCode.RESULT_OK_CODE){
                        // If no refresh has stored data yet, this page is discarded, but
                        // mHasReqAll is still updated from its size.
                        addListToData(rsp.Data.ManagerUserList);
                        if(rsp.Data.ManagerUserList.size() < PAGE_SIZE){
                            mHasReqAll = true;
                        }else{
                            mHasReqAll = false;
                        }
                        if (finalListener != null) {
                            // Passes the shared mData, the same object that a refresh replaces and
                            // that later pages extend.
                            finalListener.OnGetMyCustoms(mData,mHasReqAll,rsp.Message);
                        }
                    }else{
                        if (finalListener != null) {
                            // An error code from the server does not roll back mPageIndex, so the
                            // next call asks for the page after this one.
                            finalListener.OnGetMyCustoms(null,false,rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (mPageIndex == pageIndex) {
                        mPageIndex--;
                    }
                    if (finalListener != null) {
                        finalListener.OnGetMyCustoms(null,false,"服务器异常");
                    }
                }

            }
        });

    }

    /**
     * Starts over: the index becomes 1 before sending, and on success the reply data replaces
     * mData entirely.
     */
    public static void doGetCustomListReq(final GetMyCustomsListener listener,int mediationStaffId) {
        CustomListBody body = new CustomListBody();
        mPageIndex = 1;
        body.Page = new CustomListBody.PageModel();
        body.Page.PageIndex = mPageIndex;
        body.Page.PageSize = PAGE_SIZE;
        body.UId = mediationStaffId;
        final WeakReference<GetMyCustomsListener> listenerRef = new WeakReference(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed refresh leaves mPageIndex at 1 and leaves mData and mHasReqAll as they
                // were.
                final GetMyCustomsListener finalListener = listenerRef.get();
                if (finalListener != null) {
                    finalListener.OnGetMyCustoms(null,false,"服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final GetMyCustomsListener finalListener = listenerRef.get();
                if (response.code() == HttpCode.RESULT_OK) {
                    String jsonStr = response.body().string();
                    Gson gson = new Gson();
                    CustomListRsp rsp = gson.fromJson(jsonStr, CustomListRsp.class);
                    if(rsp.Code == HttpCode.RESULT_OK_CODE){
                        // setData and addListToData both lock on the class, so a replace and an
                        // append never run at the same time.
                        setData(rsp.Data);
                        if(rsp.Data.ManagerUserList.size() < PAGE_SIZE){
                            mHasReqAll = true;
                        }else{
                            mHasReqAll = false;
                        }
                        if (finalListener != null) {
                            finalListener.OnGetMyCustoms(mData,mHasReqAll,rsp.Message);
                        }
                    }else{
                        if (finalListener != null) {
                            finalListener.OnGetMyCustoms(null,false,rsp.Message);
                        }
                    }
                } else {
                    response.close();
                    if (finalListener != null) {
                        finalListener.OnGetMyCustoms(null,false,"服务器异常");
                    }
                }

            }
        });

    }

    /**
     * On success it receives the shared data and the complete flag; on any failure it receives
     * null data, false and a message.
     */
    public interface GetMyCustomsListener{
        void OnGetMyCustoms(CustomListRsp.CustomListRspData data ,boolean hasreqAll,String message);
    }

    private static synchronized void setData(CustomListRsp.CustomListRspData data){
        mData = data;
    }

    /**
     * Does nothing when no refresh has stored data yet.
     */
    private static synchronized void addListToData(ArrayList<CustomListRsp.CutomListInfo> list){
        if(mData == null){
            return;
        }
        mData.ManagerUserList.addAll(list);
    }
}
