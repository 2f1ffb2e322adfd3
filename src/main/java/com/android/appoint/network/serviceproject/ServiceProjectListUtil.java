/*
 * Retrieves service projects for a cId and type pair in pages of PAGE_SIZE and caches the rows for
 * each pair in mapsType. doGetServiceProjectListReq serves the first page, from the cache when
 * rows exist, and replaces the cached rows with its reply. doGetMoreServiceProjectListReq advances
 * the entry's pageIndex, requests that page and appends the reply, and rollBackPage undoes the
 * advance when the request fails. Each request holds its listener weakly and reports through
 * GetServiceProListListener, where hasReqAll tells whether the last page has been reached. Both
 * methods read and write the same entries, so calls for one key interact through pageIndex and
 * serviceList.
 */
package com.android.appoint.network.serviceproject;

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

/**
 * 检索服务项目接口工具类
 */

public class ServiceProjectListUtil {

    /**
     * A page shorter than this marks the list as complete; a page of exactly 1000 rows leaves
     * hasReqAll false, so one more request is needed to learn that it was the last.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * serviceList is null, with hasReqAll false, on every failure; otherwise it holds every row
     * cached so far for the key.
     */
    public interface GetServiceProListListener {
        void OnGetServiceProList(ArrayList<ServiceProjectListRsp.SearchListInfo> serviceList, boolean hasReqAll, String message);
    }

    private static String METHOD_NAME = "/Catalog/ServiceProjectList";


    /**
     * Values for the type argument; they are sent as req.Type and form part of the cache key.
     */
    public static final int ALL_SERVICE_PROJECT = 0;// 全部项目
    public static final int VACCIN_SREVICE_PROJECT = 1;// 疫苗接种
    public static final int EXAMINATION_SERVICE_PROJECT = 2;// 预防体检
    public static final int PROFESSION_SERVICE_PROJECT = 3;// 职业体检

    /**
     * Loads the first page, or answers at once from the cache when the key already holds rows; in
     * that case no request is made and the listener runs synchronously on the caller's thread with
     * an empty message.
     */
    public static void doGetServiceProjectListReq(GetServiceProListListener listener, int cId, int type) {
        // The key is cId followed by type as text, e.g. cId 5 and type 2 give "52".
        final String mapKey = "" + cId + type;
        ServiceProListMapSaveData mapsData = mapsType.get(mapKey);
        if (mapsData != null && mapsData.serviceList != null && mapsData.serviceList.size() > 0) {// 本地服务类型数据存在
            if (listener != null) {
                listener.OnGetServiceProList(mapsData.serviceList, mapsData.hasReqAll, "");
            }
            return;
        }

        final WeakReference<GetServiceProListListener> listenerRef = new WeakReference<>(listener);
        //组装数据
        mapsData = new ServiceProListMapSaveData();
        mapsData.pageIndex = 1;
        mapsData.serviceList = new ArrayList<>();
        // The empty entry is stored before the request is sent, so a concurrent call still misses
        // it (the list is empty) and issues a second page-1 request; each page-1 response replaces
        // the cached rows.
        mapsType.put(mapKey, mapsData);

        ServiceProjectListReq req = new ServiceProjectListReq();
        req.CId = cId;

        req.Page = new ServiceProjectListReq.PageModel();
        req.Page.PageIndex = mapsData.pageIndex;
        req.Page.PageSize = PAGE_SIZE;

        req.Type = type;
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the empty entry stored above stays in place, so the next call misses
                // the cache and requests page 1 again.
                final GetServiceProListListener listener = listenerRef.get();
                if (listener != null) {
                    listener.OnGetServiceProList(null, false, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                GetServiceProListListener listener = listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    //返回结果
                    String jsonRet = response.body().string();
                    //解析结果
                    ServiceProjectListRsp rsp = new Gson().fromJson(jsonRet, ServiceProjectListRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {

                        ServiceProListMapSaveData mapsData = mapsType.get(mapKey);
                        // Recreates the entry if none is present when the reply arrives.
                        if (mapsData == null) {
                            mapsData = new ServiceProListMapSaveData();
                            mapsData.serviceList = new ArrayList<>();
                            mapsData.pageIndex = 1;
                        }
                        // Example: 350 rows are fewer than 1000, so hasReqAll becomes true and
                        // doGetMoreServiceProjectListReq will answer from the cache afterwards.
                        if (rsp.Data.SearchList.size() < PAGE_SIZE) {// 最终总页数
                            mapsData.hasReqAll = true;
                        } else {
                            mapsData.hasReqAll = false;
                        }

                        // Replaces the cached rows with page 1; the listener receives the shared
                        // cached list, not a copy.
                        mapsData.serviceList = new ArrayList<>(rsp.Data.SearchList);
                        // Stored again so that an entry recreated above is cached.
                        mapsType.put(mapKey, mapsData);

                        if (listener != null) {
                            listener.OnGetServiceProList(mapsData.serviceList, mapsData.hasReqAll, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.OnGetServiceProList(null, false, rsp.Message);
                        }
                    }
                } else {
                    //请求异常
                    response.close();
                    if (listener != null) {
                        listener.OnGetServiceProList(null, false, "服务器异常");
                    }
                }
            }
        };

        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, callback);
    }


    /**
     * Appends the next page to the cached rows. When hasReqAll is set it answers synchronously
     * from the cache, and with no cached rows it starts again at page 1. Nothing marks a page as
     * in flight, so a second call before the reply requests the page after it.
     */
    public static void doGetMoreServiceProjectListReq(GetServiceProListListener listener, int cId, int type) {

        final String mapKey = "" + cId + type;
        ServiceProListMapSaveData mapsData = mapsType.get(mapKey);
        if (mapsData != null && mapsData.serviceList != null && mapsData.hasReqAll) {// 本地服务类型数据存在
            if (listener != null) {
                listener.OnGetServiceProList(mapsData.serviceList, mapsData.hasReqAll, "");
            }
            return;
        }

        final WeakReference<GetServiceProListListener> listenerRef = new WeakReference<>(listener);
        //组装数据
        if (mapsData == null || mapsData.serviceList == null || mapsData.serviceList.isEmpty()) {
            mapsData = new ServiceProListMapSaveData();
            mapsData.pageIndex = 1;
            mapsData.serviceList = new ArrayList<>();
            mapsType.put(mapKey, mapsData);
        } else {
            // pageIndex advances before the request and is rolled back if the request does not
            // succeed.
            mapsData.pageIndex++;
        }

        ServiceProjectListReq req = new ServiceProjectListReq();
        req.CId = cId;
        req.Page = new ServiceProjectListReq.PageModel();
        req.Page.PageIndex = mapsData.pageIndex;
        // reqPage fixes the page this request asked for, so rollBackPage can check that no later
        // call has moved pageIndex since then.
        final int reqPage = mapsData.pageIndex;
        req.Page.PageSize = PAGE_SIZE;
        req.Type = type;
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                rollBackPage(mapKey, reqPage);
                final GetServiceProListListener listener = listenerRef.get();
                if (listener != null) {
                    listener.OnGetServiceProList(null, false, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                GetServiceProListListener listener = listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    //返回结果
                    String jsonRet = response.body().string();
                    //解析结果
                    ServiceProjectListRsp rsp = new Gson().fromJson(jsonRet, ServiceProjectListRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {

                        ServiceProListMapSaveData mapsData = mapsType.get(mapKey);
                        if (mapsData == null) {
                            mapsData.serviceList = new ArrayList<>();
                            mapsData.pageIndex = 1;
                        }
                        if (rsp.Data.SearchList.size() < PAGE_SIZE) {// 最终总页数
                            mapsData.hasReqAll = true;
                        } else {
                            mapsData.hasReqAll = false;
                        }


                        // Rows are appended in reply order, so the list grows page by page; on the
                        // page-1 path they go into the empty list created above.
                        mapsData.serviceList.addAll(rsp.Data.SearchList);
                        mapsType.put(mapKey, mapsData);

                        if (listener != null) {
                            listener.OnGetServiceProList(mapsData.serviceList, mapsData.hasReqAll, rsp.Message);
                        }
                    } else {
                        rollBackPage(mapKey, reqPage);
                        if (listener != null) {
                            listener.OnGetServiceProList(null, false, rsp.Message);
                        }
                    }
                } else {
                    //请求异常
                    response.close();
                    rollBackPage(mapKey, reqPage);
                    if (listener != null) {
                        listener.OnGetServiceProList(null, false, "服务器异常");
                    }
                }
            }
        };

        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, callback);
    }


    /**
     * Undoes the advance made before a failed request, but only when pageIndex still equals
     * reqPage and reqPage is above 1. Example: with pageIndex at 2, a call advances it to 3 and
     * fails, and rollback restores 2, so the next call asks for page 3 again; page 1 is never
     * rolled back.
     */
    private static void rollBackPage(String mapKey, int reqPage) {
        ServiceProListMapSaveData data = mapsType.get(mapKey);
        if (data != null && reqPage > 1 && data.pageIndex == reqPage) {
            data.pageIndex = reqPage - 1;
        }
    }

    /**
     * Cache entry for one key: serviceList accumulates rows from every page fetched, hasReqAll
     * turns true once a page returns fewer than PAGE_SIZE rows, and pageIndex is the 1-based last
     * page requested.
     */
    public static class ServiceProListMapSaveData {
        public ArrayList<ServiceProjectListRsp.SearchListInfo> serviceList;
        public boolean hasReqAll;
        public int pageIndex = 1;
    }

    /**
     * Static and shared by both request methods and rollBackPage; the code here puts or replaces
     * entries but never removes them.
     */
    private static ConcurrentHashMap<String, ServiceProListMapSaveData> mapsType = new ConcurrentHashMap<>();
}
