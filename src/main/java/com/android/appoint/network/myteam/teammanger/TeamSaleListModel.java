/*
 * Loads a query's sales list page by page and keeps all loaded rows in one static list shared by
 * every caller. The first-page call takes a new query id and, under the class lock, resets the
 * page index, end flag and user id; it then clears the list and posts page 1. The load-more call
 * reuses that query id and user id and advances the page, or answers from cache once a short page
 * has been seen. Each accepted reply is appended, swapped into the reply data and passed with the
 * end flag to a weakly held listener, all under the class lock. Replies from an older query id are
 * dropped.
 */
package com.android.appoint.network.myteam.teammanger;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TeamSaleListModel {

    /**
     * Endpoint path for both the first page and later pages.
     */
    public static final  String METHOD_NAME = "/Mediation/SalesList";
    /**
     * A page with fewer rows than this ends paging: 999 rows set the end flag, while 1000 leave it
     * clear.
     */
    private static final int    PAGE_SIZE   = 1000;

    public interface GetTeamSaleListListener {
        void OnGetTeamSaleList(TeamSaleListRsp.TeamSaleListRspData rsp, boolean hasAll, String message);
    }

    /**
     * Last accepted reply data. Its SalesList points at mList, and load-more returns it after the
     * end is reached.
     */
    private static TeamSaleListRsp.TeamSaleListRspData mData;
    private static boolean                               mHasReqAll;
    /**
     * Public, and passed out through mData, so listeners hold this very list while later pages are
     * appended to it.
     */
    public static  ArrayList<TeamSaleListRsp.TeamSalesListInfo> mList = new ArrayList<TeamSaleListRsp.TeamSalesListInfo>();
    public static int                                    mPageIndex;
    /**
     * User id of the current query, reused by load-more, whose signature takes none.
     */
    private static int                                   mUId;
    /**
     * Incremented by each first-page call. Replies and rollbacks carrying an older value are
     * ignored.
     */
    private static int                                   mQueryId;

    /**
     * 第一次请求团队业绩列表
     *  @param listener
     * @param year
     * @param typeId
     * @param valueId
     * @param uId
     */
    public static void doGetTeamSaleListReq(final GetTeamSaleListListener listener, int year, int typeId, int valueId, int uId) {
        final int queryId;
        // Resets the paging state in the same locked step that takes the new query id.
        synchronized (TeamSaleListModel.class) {
            queryId = ++mQueryId;
            mPageIndex = 1;
            mHasReqAll = false;
            mUId = uId;
        }
        TeamSaleListBody body = new TeamSaleListBody();
        body.Page = new TeamSaleListBody.PageModel();
        body.Page.PageIndex = mPageIndex;
        body.Page.PageSize = PAGE_SIZE;
        body.ValueId = valueId;
        body.UId = uId;
        body.Year = year;
        body.TypeId=typeId;

        // Cleared before sending; a late reply from a previous query is dropped by its query id.
        clearList();

        // Weak reference: a collected listener receives nothing and is not kept alive by the
        // request.
        final WeakReference listenerRef = new WeakReference<GetTeamSaleListListener>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed first page leaves the index at 1, so there is nothing to roll back.
                GetTeamSaleListListener listener = (GetTeamSaleListListener) listenerRef.get();
                if (listener != null) {
                    listener.OnGetTeamSaleList(null, false, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                GetTeamSaleListListener listener = (GetTeamSaleListListener) listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    String s = response.body().string();
                    Gson gson = new Gson();
                    TeamSaleListRsp rsp = gson.fromJson(s, TeamSaleListRsp.class);

                    // Result code from the JSON body, checked after the HTTP status.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        synchronized (TeamSaleListModel.class) {
                            // Reply from a superseded query: drop it without touching the list or
                            // notifying.
                            if (queryId != mQueryId) {
                                return;
                            }

                                addToList(rsp.Data.SalesList);
                                // The listener gets the cumulative list, not just this page.
                                rsp.Data.SalesList = mList;
                                mData = rsp.Data;


                    //判断返回的数据个数是否小于PAGE_SIZE
                        if (rsp.Data.SalesList.size() < PAGE_SIZE) {
                            mHasReqAll = true;
                        } else {
                            mHasReqAll = false;
                        }
                        // Called while the class lock is held, so any other thread entering this
                        // model's locked sections waits until the listener returns.
                        if (listener != null) {
                            listener.OnGetTeamSaleList(mData, mHasReqAll, rsp.Message);
                        }
                        }
                    } else {
                        if (listener != null) {
                            listener.OnGetTeamSaleList(null, false, rsp.Message);
                        }
                    }

                } else {
                    // Non-200 status: close the unread response and report the fixed error
                    // message.
                    response.close();
                    if (listener != null) {
                        listener.OnGetTeamSaleList(null, false, "服务器异常");
                    }
                }

            }
        });

    }

    /**
     * 获取更多的团队业绩列表
     *  @param listener
     * @param year
     * @param typeId
     * @param valueId
     */
    public static void doGetMoreTeamSaleListReq(final GetTeamSaleListListener listener, int year, int typeId, int valueId) {
        // End already reached: answer from cache with an empty message and send no request.
        if (mHasReqAll) {
            if (listener != null) {
                listener.OnGetTeamSaleList(mData, mHasReqAll, "");
            }
            return;
        }

        // Advanced before sending and rolled back if the request fails.
        final int queryId;
        final int pageIndex;
        // The query id and the new page number are taken together under the lock for the rollback
        // check.
        synchronized (TeamSaleListModel.class) {
            queryId = mQueryId;
            mPageIndex ++;
            pageIndex = mPageIndex;
        }

        TeamSaleListBody body = new TeamSaleListBody();
        body.Page = new TeamSaleListBody.PageModel();
        body.Page.PageIndex = mPageIndex;
        body.Page.PageSize = PAGE_SIZE;
        body.ValueId = valueId;
        body.Year = year;
        body.TypeId=typeId;
        // UId is the one given to the first request of this query.
        body.UId = mUId;
        final WeakReference listenerRef = new WeakReference<GetTeamSaleListListener>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure: return the index to the previous page so the next call
                // retries this one.
                rollBackPage(queryId, pageIndex);
                GetTeamSaleListListener listener = (GetTeamSaleListListener) listenerRef.get();
                if (listener != null) {
                    listener.OnGetTeamSaleList(null, false, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                GetTeamSaleListListener listener = (GetTeamSaleListListener) listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    String s = response.body().string();
                    Gson gson = new Gson();
                    TeamSaleListRsp rsp = gson.fromJson(s, TeamSaleListRsp.class);

                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        synchronized (TeamSaleListModel.class) {
                        // Same stale-query check as on the first page, done before the page size
                        // is read.
                        if (queryId != mQueryId) {
                            return;
                        }
                        // Row count for this page alone, taken before SalesList is replaced by the
                        // cumulative list.
                        int pageCount = rsp.Data.SalesList.size();
                        addToList(rsp.Data.SalesList);
                        rsp.Data.SalesList = mList;
                        mData = rsp.Data;

                        //判断返回的数据个数是否小于PAGE_SIZE
                        if (pageCount < PAGE_SIZE) {
                            mHasReqAll = true;
                        } else {
                            mHasReqAll = false;
                        }
                        if (listener != null) {
                            listener.OnGetTeamSaleList(mData, mHasReqAll, rsp.Message);
                        }
                        }
                    } else {
                        if (listener != null) {
                            listener.OnGetTeamSaleList(null, false, rsp.Message);
                        }
                    }

                } else {
                    response.close();
                    // A non-200 status rolls the page back, after the unread response is closed.
                    rollBackPage(queryId, pageIndex);
                    if (listener != null) {
                        listener.OnGetTeamSaleList(null, false, "服务器异常");
                    }
                }

            }
        });

    }
    /**
     * Lowers the index only while the query id is unchanged and no later load-more has moved past
     * this page. For example, if page 2 fails with the index at 2, it goes back to 1; if the index
     * is already 3, it stays.
     */
    private static void rollBackPage(int queryId, int pageIndex) {
        synchronized (TeamSaleListModel.class) {
            if (queryId == mQueryId && mPageIndex == pageIndex) {
                mPageIndex--;
            }
        }
    }

    /**
     * 同步清空缓存List
     */
    private static void clearList() {
        // Locked so clearing cannot interleave with an append from a callback thread.
        synchronized (TeamSaleListModel.class) {
            mList.clear();
        }
    }

    /**
     * 添加进业绩列表的缓存List
     * @param list
     */
    private static void addToList(ArrayList<TeamSaleListRsp.TeamSalesListInfo> list) {
        // Reentered from the callbacks' own locked blocks. Java monitors are reentrant, so that
        // entry does not block.
        synchronized (TeamSaleListModel.class) {
            mList.addAll(list);
        }
    }
}
