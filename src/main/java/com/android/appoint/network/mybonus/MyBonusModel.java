/*
 * Loads commission records for a year and two filter ids in pages of 10 and keeps the merged
 * result in static state that all callers share. doGetMyBonusReq starts at page 1 and replaces
 * mData; doGetMoreMyBonusReq asks for the page after mPageIndex and appends it to mData. Each
 * request posts through NetWorkHelper, parses the reply with Gson, and reports the data, whether
 * the last page has come, and a message to a weakly held listener. The year and ids are not
 * stored, so the caller passes them again on every more-page call.
 */
package com.android.appoint.network.mybonus;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyBonusModel {
    public interface GetMyBonusListener {
        void OnGetMyBonus(MyBonusRsp.MyBonusRspData data,boolean is_req_all,String err_msg);
    }

    public static final String METHOD_NAME = "/Mediation/BrokerageList";
    /**
     * Also marks the end: a page with fewer than 10 records is taken as the last one.
     */
    private static final int  PAGE_SIZE = 10;
    public static MyBonusRsp.MyBonusRspData mData;
    /**
     * Last page stored: a first-page call sets it to 1, and it only moves forward when a more-page
     * reply succeeds.
     */
    public static int mPageIndex;
    /**
     * While true, more-page calls return mData at once without a request.
     */
    private static boolean mHasReqAll;

    public static void doGetMyBonusReq(final GetMyBonusListener listener, int year, int type_id, int value_id){
        MyBonusBody requestBody = new MyBonusBody();
        mPageIndex = 1;
        requestBody.Page = new MyBonusBody.PageModel();
        requestBody.Page.PageIndex = mPageIndex;
        requestBody.Page.PageSize = PAGE_SIZE;
        requestBody.Year = year;
        requestBody.TypeId = type_id;
        requestBody.ValueId = value_id;
        // If the listener is collected before the reply comes, the data is still stored, but
        // nobody is told.
        final WeakReference<GetMyBonusListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME,requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetMyBonusListener listener = listenerRef.get();
                if (null != listener){listener.OnGetMyBonus(null,false,"服务器异常");}
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetMyBonusListener listener = listenerRef.get();
                if(response.code()==HttpCode.RESULT_OK){
                    // string() reads and closes the body, so only the non-200 branch closes the
                    // response itself.
                    String data_str =  response.body().string();
                    Gson gson = new Gson();
                    MyBonusRsp rsp = gson.fromJson(data_str,MyBonusRsp.class);
                    // Success needs both HTTP 200 and a matching JSON Code; otherwise the server's
                    // Message is passed on with null data.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE){
                        setData(rsp.Data);
                        // For example, with 25 records the pages hold 10, 10 and 5, so the flag is
                        // false after pages 1 and 2 and true after page 3.
                        if (rsp.Data.BrokerageList.size() <PAGE_SIZE ){
                            mHasReqAll = true;
                        }else {
                            mHasReqAll = false;
                        }
                        if (null != listener){listener.OnGetMyBonus(mData,mHasReqAll,rsp.Message);}
                    }else {
                        if (null != listener){listener.OnGetMyBonus(null,false,rsp.Message);}
                    }
                }else {
                    response.close();
                    if (null != listener){listener.OnGetMyBonus(null,false,"服务器异常");}
                }
            }
        });
    }

    public static void doGetMoreMyBonusReq(final GetMyBonusListener listener, int year, int type_id, int value_id){
        // Once the last page is known, the cached data is returned with an empty message and no
        // network call.
        if (mHasReqAll){
            if (null != listener){listener.OnGetMyBonus(mData,true,"");}
            return;
        }
        MyBonusBody requestBody = new MyBonusBody();
        // Only stored once the page succeeds, so a failed request retries that page on the
        // next try.
        final int pageIndex = mPageIndex + 1;
        requestBody.Page = new MyBonusBody.PageModel();
        requestBody.Page.PageIndex = pageIndex;
        requestBody.Page.PageSize = PAGE_SIZE;
        requestBody.Year = year;
        requestBody.TypeId = type_id;
        requestBody.ValueId = value_id;
        final WeakReference<GetMyBonusListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME,requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure leaves both mPageIndex and mData unchanged.
                GetMyBonusListener listener = listenerRef.get();
                if (null != listener){listener.OnGetMyBonus(null,false,"服务器异常");}
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetMyBonusListener listener = listenerRef.get();
                if(response.code()==HttpCode.RESULT_OK){
                    String data_str =  response.body().string();
                    Gson gson = new Gson();
                    MyBonusRsp rsp = gson.fromJson(data_str,MyBonusRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE){
                        if (rsp.Data.BrokerageList.size() <PAGE_SIZE ){
                            mHasReqAll = true;
                        }else {
                            mHasReqAll = false;
                        }
                        mPageIndex = pageIndex;
                        // The records go into whatever mData is current when this reply is
                        // handled.
                        addListToData(rsp.Data.BrokerageList);
                        if (null != listener){listener.OnGetMyBonus(mData,mHasReqAll,rsp.Message);}
                    }else {
                        if (null != listener){listener.OnGetMyBonus(null,false,rsp.Message);}
                    }
                }else {
                    response.close();
                    if (null != listener){listener.OnGetMyBonus(null,false,"服务器异常");}
                }
            }
        });
    }

    /**
     * Shares the class lock with addListToData, so a replacement and an append cannot interleave.
     */
    private static synchronized void setData(MyBonusRsp.MyBonusRspData data){
        mData = data;
    }

    private static synchronized void addListToData(ArrayList<MyBonusRsp.MyBonusList> data){
        // If no first page has been stored yet, the records are dropped and the listener receives
        // null data.
        if (null == mData){return;}
        mData.BrokerageList.addAll(data);
    }
}
