/*
 * Fetches one user's reservation list, as seen by a manager, from the server in pages of 100 and
 * keeps the merged result in static state that every caller shares. doGetCustomListReq starts
 * again at page 1 and replaces mData, while doGetMoreCustomListReq asks for the following page and
 * appends it to that same object. Both post through NetWorkHelper and parse the reply with Gson.
 * Both then report three things to a weakly held listener: the data, whether the last page has
 * arrived, and a message.
 */
package com.android.appoint.network.customorderdetail;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CustomOrderDetailModel {
    private static final String METHOD_NAME = "/Mediation/ManagerUserInfo";
    /**
     * Also marks the end of the data: a page with fewer than 100 rows is taken as the last one.
     */
    private static final int  PAGE_SIZE = 100;
    /**
     * Handed to listeners and shared by both request methods; a successful first-page reply
     * replaces it, and later pages grow it in place.
     */
    public static CustomOrderDetailRsp.CustomOrderDetailRspData mData;
    /**
     * Page last asked for: a first-page call resets it to 1, each more-page request raises it
     * first, and rollBackPage lowers it when that request fails.
     */
    public static int mPageIndex;
    /**
     * Set from the size of the latest successful page; while true, more-page calls answer from
     * mData without a network request.
     */
    private static boolean mHasReqAll;

    public interface GetCustomsOrderDetailListener {
        void OnGetMyCustomOrderdetail(CustomOrderDetailRsp.CustomOrderDetailRspData data,boolean is_req_all,String err_msg);
    }

    public static void doGetCustomListReq(final GetCustomsOrderDetailListener listener,int manager_id, int user_id){
        CustomOrderDetailBody requestBody = new CustomOrderDetailBody();
        mPageIndex = 1;
        requestBody.Page = new CustomOrderDetailBody.PageModel();
        requestBody.Page.PageIndex = mPageIndex;
        requestBody.Page.PageSize = PAGE_SIZE;
        requestBody.UId = user_id;
        requestBody.ManagerId = manager_id;
        // If the listener is collected before the reply comes, the reply is still parsed and
        // stored, but nobody is told.
        final WeakReference<GetCustomsOrderDetailListener> listenerRef = new WeakReference<>(listener);

        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME,requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetCustomsOrderDetailListener listener = listenerRef.get();
                if (null != listener){listener.OnGetMyCustomOrderdetail(null,false,"服务器异常");}
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetCustomsOrderDetailListener listener = listenerRef.get();
                if(response.code()==HttpCode.RESULT_OK){
                    // string() reads the whole body and closes it, which is why only the non-200
                    // branch calls response.close().
                    String data_str =  response.body().string();
                    Gson gson = new Gson();
                    CustomOrderDetailRsp rsp = gson.fromJson(data_str,CustomOrderDetailRsp.class);
                    // HTTP 200 alone is not success: the JSON Code must match too, otherwise the
                    // server's Message goes out with null data.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE){
                        setData(rsp.Data);
                        // For example, with 250 rows the pages hold 100, 100 and 50, so the flag
                        // turns true only after page 3; with exactly 200 rows, an empty third page
                        // is needed to set it.
                        if (rsp.Data.ManagerUserReservationList.size() <PAGE_SIZE ){
                            mHasReqAll = true;
                        }else {
                            mHasReqAll = false;
                        }
                        if (null != listener){listener.OnGetMyCustomOrderdetail(mData,mHasReqAll,rsp.Message);}
                    }else {
                        if (null != listener){listener.OnGetMyCustomOrderdetail(null,false,rsp.Message);}
                    }
                }else {
                    response.close();
                    if (null != listener){listener.OnGetMyCustomOrderdetail(null,false,"服务器异常");}
                }
            }
        });
    }

    /**
     * Asks for the next page and appends it, using the same manager and user ids as the first
     * call; mPageIndex is raised before sending and is lowered again if the request fails.
     */
    public static void doGetMoreCustomListReq(final GetCustomsOrderDetailListener listener,int manager_id, int user_id){
        // Once the last page is known, the cached data is returned at once with an empty message
        // instead of asking the server again.
        if (mHasReqAll){
            if (null != listener){listener.OnGetMyCustomOrderdetail(mData,true,"");}
            return;
        }

        CustomOrderDetailBody requestBody = new CustomOrderDetailBody();
        mPageIndex++;
        requestBody.Page = new CustomOrderDetailBody.PageModel();
        requestBody.Page.PageIndex = mPageIndex;
        requestBody.Page.PageSize = PAGE_SIZE;
        requestBody.UId = user_id;
        requestBody.ManagerId = manager_id;
        final WeakReference<GetCustomsOrderDetailListener> listenerRef = new WeakReference<>(listener);
        // Records which list object and page this request belongs to, so the reply can tell
        // whether a first-page call has since replaced mData or moved mPageIndex.
        final CustomOrderDetailRsp.CustomOrderDetailRspData target = mData;
        final int pageIndex = mPageIndex;
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME,requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                rollBackPage(pageIndex);
                GetCustomsOrderDetailListener listener = listenerRef.get();
                if (null != listener){listener.OnGetMyCustomOrderdetail(null,false,"服务器异常");}
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetCustomsOrderDetailListener listener = listenerRef.get();
                if(response.code()==HttpCode.RESULT_OK){
                    String data_str =  response.body().string();
                    Gson gson = new Gson();
                    CustomOrderDetailRsp rsp = gson.fromJson(data_str,CustomOrderDetailRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE){
                        // If mData was replaced in the meantime, the page is dropped without
                        // calling the listener, so rows from an older query never mix into a newer
                        // one.
                        if (!appendIfCurrent(target, rsp.Data.ManagerUserReservationList)){return;}
                        if (rsp.Data.ManagerUserReservationList.size() < PAGE_SIZE){
                            mHasReqAll = true;
                        }else {
                            mHasReqAll = false;
                        }
                        if (null != listener){listener.OnGetMyCustomOrderdetail(mData,mHasReqAll,rsp.Message);}
                    }else {
                        rollBackPage(pageIndex);
                        if (null != listener){listener.OnGetMyCustomOrderdetail(null,false,rsp.Message);}
                    }
                }else {
                    response.close();
                    rollBackPage(pageIndex);
                    if (null != listener){listener.OnGetMyCustomOrderdetail(null,false,"服务器异常");}
                }
            }
        });
    }

    /**
     * This setter and the helpers below share the class lock, so replacing mData and appending to
     * it cannot interleave.
     */
    private static synchronized void setData(CustomOrderDetailRsp.CustomOrderDetailRspData data){
        mData = data;
    }

    private static synchronized void addListToData(ArrayList<CustomOrderDetailRsp.ManagerUserCustomListInfo> data){
        if (null == mData){return;}
        mData.ManagerUserReservationList.addAll(data);
    }

    private static synchronized boolean appendIfCurrent(CustomOrderDetailRsp.CustomOrderDetailRspData target, ArrayList<CustomOrderDetailRsp.ManagerUserCustomListInfo> data){
        // This is an identity check: only the exact object this request started from counts as
        // current.
        if (mData != target){return false;}
        addListToData(data);
        return true;
    }

    private static synchronized void rollBackPage(int pageIndex){
        // For example, if page 3 fails while mPageIndex is still 3, it returns to 2 and the next
        // call asks for page 3 again; if a first-page call has since reset it to 1, it is left
        // alone.
        if (mPageIndex == pageIndex){mPageIndex = pageIndex - 1;}
    }
}
