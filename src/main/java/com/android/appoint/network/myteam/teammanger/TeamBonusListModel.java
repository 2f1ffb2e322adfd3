/*
 * Loads a query's commission list page by page and keeps every loaded row in one static list
 * shared by all callers. The first-page call resets the page index and end flag, bumps a
 * generation counter, clears the list and posts page 1. The load-more call advances the page under
 * the same generation, or answers from cache once a short page has arrived. Each reply is parsed
 * with Gson, checked against the current generation under the class lock, appended, and handed
 * with the end flag to a weakly held listener. A new query starts with the first-page call, which
 * resets the state that load-more builds on.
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

public class TeamBonusListModel {

    /**
     * Endpoint path passed to the network helper for the first page and for every later page.
     */
    public static final  String METHOD_NAME = "/Mediation/CommissionList";
    /**
     * Rows requested per page. A reply with fewer rows marks the end: 340 rows stop paging, while
     * exactly 1000 allow another load.
     */
    private static final int    PAGE_SIZE   = 1000;

    /**
     * Receives either the cached data holding the whole list so far, or null with a message.
     * hasAll is false on every error.
     */
    public interface GetTeamBonusListListener {
        void OnGetTeamBonusList(TeamBonusListRsp.TeamBonusListRspData rsp, boolean hasAll, String message);
    }

    /**
     * Last accepted reply data, whose list field points at mList. Load-more returns it again once
     * everything is loaded.
     */
    private static TeamBonusListRsp.TeamBonusListRspData mData;
    /**
     * Set when the latest accepted page came back short. Load-more then skips the network.
     */
    private static boolean                               mHasReqAll;
    /**
     * Public, and handed to listeners through mData, so callers see this same list object grow as
     * pages are appended.
     */
    public static  ArrayList<TeamBonusListRsp.TeamBonusListInfo> mList = new ArrayList<TeamBonusListRsp.TeamBonusListInfo>();
    /**
     * Page number of the most recent request. It is 1 after a first-page call, advanced by each
     * load-more and lowered again by rollBackPage.
     */
    public static int                                    mPageIndex;
    /**
     * Bumped by every first-page call. A reply whose captured value no longer matches belongs to
     * an older query and is dropped without notifying its listener.
     */
    private static volatile int                          mReqGen;

    /**
     * 第一次请求团队佣金列表
     *  @param listener
     * @param year
     * @param typeId
     * @param valueId
     * @param uId
     */
    public static void doGetTeamBonusListReq(final GetTeamBonusListListener listener, int year, int typeId, int valueId, int uId) {
        mPageIndex = 1;
        mHasReqAll = false;
        // Captured so the callback can tell whether a newer first-page call has started since this
        // one.
        final int gen = ++mReqGen;
        // The request is built with the sale body type, which carries UId alongside the filters
        // and page.
        TeamSaleListBody body = new TeamSaleListBody();
        body.Page = new TeamSaleListBody.PageModel();
        body.Page.PageIndex = mPageIndex;
        body.Page.PageSize = PAGE_SIZE;
        body.UId = uId;
        body.ValueId = valueId;
        body.Year = year;
        body.TypeId=typeId;

        // Cleared before sending; replies from an earlier query are dropped by the generation
        // check.
        clearList();

        // Held weakly so a pending request does not keep the listener alive. A collected listener
        // simply gets no callback.
        final WeakReference listenerRef = new WeakReference<GetTeamBonusListListener>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure on the first page needs no rollback, because the index is
                // still 1.
                GetTeamBonusListListener listener = (GetTeamBonusListListener) listenerRef.get();
                if (listener != null) {
                    listener.OnGetTeamBonusList(null, false, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                GetTeamBonusListListener listener = (GetTeamBonusListListener) listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    // Reading the body as a string also closes the response.
                    String s = response.body().string();
                    Gson gson = new Gson();
                    TeamBonusListRsp rsp = gson.fromJson(s, TeamBonusListRsp.class);

                    // Application result code inside the JSON, separate from the HTTP status
                    // checked above.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                                synchronized (TeamBonusListModel.class) {
                                    // Stale reply from an earlier query: return before touching
                                    // the list or calling the listener.
                                    if (gen != mReqGen) {
                                        return;
                                    }
                                    addToList(rsp.Data.CommissionList);
                                }
                                // Swaps the reply's page for the cached list, so the listener gets
                                // all pages so far rather than just this one.
                                rsp.Data.CommissionList = mList;
                                mData = rsp.Data;


                    //判断返回的数据个数是否小于PAGE_SIZE
                        if (rsp.Data.CommissionList.size() < PAGE_SIZE) {
                            mHasReqAll = true;
                        } else {
                            mHasReqAll = false;
                        }
                        if (listener != null) {
                            listener.OnGetTeamBonusList(mData, mHasReqAll, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.OnGetTeamBonusList(null, false, rsp.Message);
                        }
                    }

                } else {
                    // Non-200 status: the body is not read, so the response is closed here before
                    // the fixed error message is reported.
                    response.close();
                    if (listener != null) {
                        listener.OnGetTeamBonusList(null, false, "服务器异常");
                    }
                }

            }
        });

    }

    /**
     * 获取更多的团队佣金列表
     *  @param listener
     * @param year
     * @param typeId
     * @param valueId
     * @param uId
     */
    public static void doGetMoreTeamBonusListReq(final GetTeamBonusListListener listener, int year, int typeId, int valueId, int uId) {
        // Everything is already loaded: reply at once from cache with an empty message and send
        // nothing.
        if (mHasReqAll) {
            if (listener != null) {
                listener.OnGetTeamBonusList(mData, mHasReqAll, "");
            }
            return;
        }

        // The index is advanced before sending and rolled back on failure, so a failed page is
        // requested again on the next call.
        mPageIndex ++;
        // Page and generation are captured so the callbacks roll back only this exact request.
        final int page = mPageIndex;
        // Not incremented here, so load-more stays inside the current query's generation.
        final int gen = mReqGen;

        TeamSaleListBody body = new TeamSaleListBody();
        body.Page = new TeamSaleListBody.PageModel();
        body.Page.PageIndex = mPageIndex;
        body.UId = uId;
        body.Page.PageSize = PAGE_SIZE;
        body.ValueId = valueId;
        body.Year = year;
        body.TypeId=typeId;
        final WeakReference listenerRef = new WeakReference<GetTeamBonusListListener>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Puts the index back so the next load-more asks for this same page again.
                rollBackPage(gen, page);
                GetTeamBonusListListener listener = (GetTeamBonusListListener) listenerRef.get();
                if (listener != null) {
                    listener.OnGetTeamBonusList(null, false, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                GetTeamBonusListListener listener = (GetTeamBonusListListener) listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    String s = response.body().string();
                    Gson gson = new Gson();
                    TeamBonusListRsp rsp = gson.fromJson(s, TeamBonusListRsp.class);

                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        // Size of this page alone, read before the list field is replaced by the
                        // cumulative cache.
                        int pageCount = rsp.Data.CommissionList.size();
                        synchronized (TeamBonusListModel.class) {
                            if (gen != mReqGen) {
                                return;
                            }
                            addToList(rsp.Data.CommissionList);
                        }
                        rsp.Data.CommissionList = mList;
                        mData = rsp.Data;

                        //判断返回的数据个数是否小于PAGE_SIZE
                        if (pageCount < PAGE_SIZE) {
                            mHasReqAll = true;
                        } else {
                            mHasReqAll = false;
                        }
                        if (listener != null) {
                            listener.OnGetTeamBonusList(mData, mHasReqAll, rsp.Message);
                        }
                    } else {
                        // The server rejected the page, so roll back as for a transport failure.
                        rollBackPage(gen, page);
                        if (listener != null) {
                            listener.OnGetTeamBonusList(null, false, rsp.Message);
                        }
                    }

                } else {
                    response.close();
                    // A non-200 status also rolls the page back, after the unread response is
                    // closed.
                    rollBackPage(gen, page);
                    if (listener != null) {
                        listener.OnGetTeamBonusList(null, false, "服务器异常");
                    }
                }

            }
        });

    }

    /**
     * Lowers the page index only if no newer first-page call has started and no later load-more
     * has moved the index. For example, if page 3 fails while the index is still 3, it becomes 2
     * and the next call retries page 3. If another call has already moved it to 4, nothing
     * changes.
     */
    private static void rollBackPage(int gen, int page) {
        synchronized (TeamBonusListModel.class) {
            if (gen == mReqGen && mPageIndex == page) {
                mPageIndex = page - 1;
            }
        }
    }
    /**
     * 同步清空缓存List
     */
    private static void clearList() {
        // Locked so clearing cannot interleave with an append from a reply callback.
        synchronized (TeamBonusListModel.class) {
            mList.clear();
        }
    }

    /**
     * 添加进佣金列表的缓存List
     * @param list
     */
    private static void addToList(ArrayList<TeamBonusListRsp.TeamBonusListInfo> list) {
        // Also called from inside the callbacks' own synchronized blocks. Java monitors are
        // reentrant, so that nested entry does not block.
        synchronized (TeamBonusListModel.class) {
            mList.addAll(list);
        }
    }
}
