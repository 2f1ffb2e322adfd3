/*
 * Fetches agency listings page by page, and the list of agency types, from the server, caching
 * both in static state shared by every caller. For each type id a map entry holds the page index,
 * the rows gathered so far and a flag set once the last page has arrived. doGetAgencyList starts a
 * type at page 1 unless it already has rows, and doGetMoreAgencyList asks for the following page
 * and appends it. Replies come back through OkHttp callbacks, are parsed with Gson and reported to
 * listeners held by weak references. The type list is fetched once and reused after the first
 * successful reply.
 */
package com.android.appoint.network.AgencyList;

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

public class AgencyListUtil {
    /**
     * Page size sent with every list request; a reply with fewer rows than this marks the type as
     * fully loaded.
     */
    private static final int PAGE_SIZE = 10;
    private static String AGENCY_TYPE_METHOD_NAME = "/Catalog/MediationTypeList";

    private static final String METHOD_NAME = "/Catalog/MediationList";


    /**
     * Stays null until a type reply succeeds, after which doGetAgencyTypeReq answers from it
     * without sending a request.
     */
    private static ArrayList<AgencyTypeRsp.AgencyTypeInfo> mAgencyTypes;

    public static final int DEFAULT_TYPE_ID = 0;
    /**
     * Paging state per type id, shared by both list methods and their response callbacks.
     */
    private static ConcurrentHashMap<Integer,AgencyMapSaveData> mapsType = new ConcurrentHashMap<>();

    /**
     * 请求中介列表数据
     * @param listener
     */
    public static void doGetAgencyList(final GetAgencyListListener listener,
                                       final int typeId) {
        // A stored, non-empty list is returned directly; a missing entry or an empty list restarts
        // that type at page 1 and replaces any earlier paging state.
        AgencyMapSaveData saveData = mapsType.get(typeId);
        if (saveData == null || saveData.agencyList == null || saveData.agencyList.size() <= 0) {
            // The weak reference lets a pending request outlive its listener; if the listener has
            // been collected, the reply is dropped without notice.
            final WeakReference listenerRef = new WeakReference(listener);
            AgencyMapSaveData data = new AgencyMapSaveData();
            data.pageIndex = 1;
            data.agencyList = new ArrayList<>();
            // The new entry is stored before sending. Until the reply arrives its list is empty,
            // so another call for the same type meanwhile replaces it and sends its own page-1
            // request.
            mapsType.put(typeId,data);
            AgencyListReq req = new AgencyListReq();
            req.TypeId = typeId;
            req.Page = new AgencyListReq.PageModel();
            req.Page.PageIndex = data.pageIndex;
            req.Page.PageSize = PAGE_SIZE;
            NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    GetAgencyListListener l = (GetAgencyListListener) listenerRef.get();
                    if (l != null) {
                        l.OnGetAgencyList(null, false, "服务器异常");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int code = response.code();
                    GetAgencyListListener l = (GetAgencyListListener) listenerRef.get();
                    // The HTTP status is checked first, then the server's own Code field in the
                    // JSON; if either fails, the listener gets a null list and false.
                    if (code == HttpCode.RESULT_OK) {
                        String str = response.body().string();
                        Gson gson = new Gson();
                        AgencyListRsp rsp = gson.fromJson(str, AgencyListRsp.class);
                        if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                            // The entry is read again from the map rather than taken from the one
                            // made above, so whichever entry is current receives the rows; a
                            // missing entry gets a local one that is not stored back.
                            AgencyMapSaveData saveData = mapsType.get(typeId);
                            if (saveData == null) {
                                saveData = new AgencyMapSaveData();
                                saveData.pageIndex = 1;
                                saveData.agencyList = new ArrayList<>();
                            }

                            // Example: 10 rows with PAGE_SIZE 10 leaves hasReqAll false, so more
                            // pages may follow; 7 rows sets it true and ends paging for this type.
                            if (rsp.Data.MediationList.size() < PAGE_SIZE) {
                                saveData.hasReqAll = true;
                            } else {
                                saveData.hasReqAll = false;
                            }
                            saveData.agencyList.addAll(rsp.Data.MediationList);
                            if (l != null) {
                                l.OnGetAgencyList(saveData.agencyList, saveData.hasReqAll, rsp.Message);
                            }
                        } else if (l != null) {
                            l.OnGetAgencyList(null, false, rsp.Message);
                        }
                    } else if(l != null) {
                        l.OnGetAgencyList(null, false, "服务器异常");
                    }
                    // Reached on every path through onResponse, including after the body has been
                    // read.
                    response.close();
                }
            });
        } else if (listener != null){
            // Cache hit: the listener is called synchronously on the caller's thread with the
            // stored list, the stored flag and an empty message.
            listener.OnGetAgencyList(saveData.agencyList, saveData.hasReqAll, "");

        }
    }


    /**
     * Loads the next page for a type and appends it to the stored list; once hasReqAll is set, it
     * returns the stored list without a request. With no entry yet, it asks for page 1 instead of
     * incrementing.
     */
    public static void doGetMoreAgencyList(final GetAgencyListListener listener, final int typeId) {
        AgencyMapSaveData saveData = mapsType.get(typeId);
        if (saveData == null || !saveData.hasReqAll) {
            final WeakReference listenerRef = new WeakReference(listener);
            // Example: an entry at pageIndex 2 moves to 3 and page 3 is requested; with no entry,
            // page 1 is requested and the index stays at 1.
            if (saveData == null) {
                saveData = new AgencyMapSaveData();
                saveData.pageIndex = 1;
                saveData.agencyList = new ArrayList<>();
                mapsType.put(typeId,saveData);
            } else {
                // The index is bumped before the request and rolled back on failure, so a
                // failed page is requested again on the next call.
                saveData.pageIndex++;
            }
            AgencyListReq req = new AgencyListReq();
            req.Page = new AgencyListReq.PageModel();
            req.TypeId = typeId;
            req.Page.PageIndex = saveData.pageIndex;
            req.Page.PageSize = PAGE_SIZE;
            // Captured so that the failure paths roll back the index on the very entry that was
            // incremented, even if the map entry is replaced later.
            final AgencyMapSaveData reqData = saveData;
            NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, req, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    reqData.pageIndex--;
                    GetAgencyListListener l = (GetAgencyListListener) listenerRef.get();
                    if (l != null) {
                        l.OnGetAgencyList(null, false, "服务器异常");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int code = response.code();
                    GetAgencyListListener l = (GetAgencyListListener) listenerRef.get();
                    if (code == HttpCode.RESULT_OK) {
                        String str = response.body().string();
                        Gson gson = new Gson();
                        AgencyListRsp rsp = gson.fromJson(str, AgencyListRsp.class);
                        if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                            // As in doGetAgencyList, the current map entry is read here rather
                            // than reqData, and the rows are appended to its list.
                            AgencyMapSaveData saveData = mapsType.get(typeId);
                            if (saveData == null) {
                                saveData = new AgencyMapSaveData();
                            }

                            // Same end-of-list rule as the first page: a short page marks the type
                            // complete, so later calls return the stored list.
                            if (rsp.Data.MediationList.size() < PAGE_SIZE) {
                                saveData.hasReqAll = true;
                            } else {
                                saveData.hasReqAll = false;
                            }
                            saveData.agencyList.addAll(rsp.Data.MediationList);
                            if (l != null) {
                                l.OnGetAgencyList(saveData.agencyList, saveData.hasReqAll, rsp.Message);
                            }
                        } else if (l != null) {
                            l.OnGetAgencyList(null, false, rsp.Message);
                        }
                    } else {
                        // A non-OK HTTP status rolls back the index just as a transport failure
                        // does.
                        reqData.pageIndex--;
                        if (l != null) {
                            l.OnGetAgencyList(null, false, "服务器异常");
                        }
                    }
                    response.close();
                }
            });
        } else if (listener != null){
            // Everything is already loaded, so the stored list is reported with hasReqAll true and
            // the server is not contacted.
            listener.OnGetAgencyList(saveData.agencyList, saveData.hasReqAll, "");

        }
    }

    /**
     * Returns the agency types and fetches them only while none are stored. A successful reply
     * caches them for every later caller, while failures leave the cache null so the next call
     * tries again. errMsg is null on success and the list is null on failure.
     */
    public static void doGetAgencyTypeReq(final GetAgencyTypeListener listener) {
        if (mAgencyTypes != null) {
            if (listener != null) {
                listener.OnGetAgencyTypes(mAgencyTypes, null);
            }
        } else {
            final WeakReference listenerRef = new WeakReference(listener);
            // Posted with no request object, unlike the list requests.
            NetWorkHelper.getInstance().doPostRequest(AGENCY_TYPE_METHOD_NAME,
                    null, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            GetAgencyTypeListener l = (GetAgencyTypeListener) listenerRef.get();
                            if (l != null) {
                                l.OnGetAgencyTypes(null, "服务器异常");
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            int code = response.code();
                            GetAgencyTypeListener l = (GetAgencyTypeListener) listenerRef.get();
                            if (code == HttpCode.RESULT_OK) {
                                String str = response.body().string();
                                Gson gson = new Gson();
                                AgencyTypeRsp rsp = gson.fromJson(str, AgencyTypeRsp.class);
                                if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                                    // Cached only when the server Code signals success; every
                                    // listener then receives this same list instance.
                                    mAgencyTypes = rsp.Data.MediationTypeList;

                                    if (l != null) {
                                        l.OnGetAgencyTypes(mAgencyTypes, null);
                                    }
                                } else if(l != null){
                                    l.OnGetAgencyTypes(null, rsp.Message);
                                }
                            } else if(l != null){
                                l.OnGetAgencyTypes(null, "服务器异常");
                            }
                            response.close();
                        }
                    });
        }
    }

    /**
     * Paging state for one type id: pageIndex is the last page requested, hasReqAll is set once a
     * short page arrives, and agencyList gathers rows from all pages.
     */
    private static class AgencyMapSaveData{
        public int pageIndex = 1;
        public boolean hasReqAll;
        public ArrayList<AgencyListRsp.AgencyInfo> agencyList;
    }

    /**
     * The second argument carries hasReqAll, so true means no pages remain. On failure the list is
     * null, the flag is false and errMsg holds the error text.
     */
    public interface GetAgencyListListener {
        void OnGetAgencyList(ArrayList<AgencyListRsp.AgencyInfo> agencyList,
                             boolean hasMore, String errMsg);
    }

    /**
     * typeList is null whenever errMsg describes a failure.
     */
    public interface GetAgencyTypeListener {
        void OnGetAgencyTypes(ArrayList<AgencyTypeRsp.AgencyTypeInfo> typeList,
                              String errMsg);
    }
}
