/*
 * Loads clinic lists from the server page by page and keeps one static cache per clinic type,
 * shared by every caller. A first load serves a non-empty cache at once; otherwise it resets the
 * type and posts page 1. A load-more advances the type's page index and posts the next page,
 * appending it to the same list. Each reply is parsed with Gson into ClinicListRsp, and the type's
 * done flag is set when the page holds fewer than PAGE_SIZE entries. The shared list then goes to
 * a weakly held listener. A failed load-more steps its index back so the same page is requested
 * again.
 */
package com.android.appoint.network.cliniclist;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ClinicListUtil
{
    /**
     * Type codes sent as ClinicRequestBody.Type; each also selects one of the four caches, index
     * counters and done flags below, and any other value matches none of them.
     */
    public static final int ALL_TYPE = 0;
    public static final int VACCIN_TYPE = 1;
    public static final int EXAMINATION_TYPE = 2;
    public static final int PROFESSION_TYPE = 3;
    /**
     * Path passed to NetWorkHelper.doPostRequest by both the first-page and the load-more request.
     */
    public static final String METHOD_NAME = "/Catalog/ClinicList";

    /**
     * Page index of the last requested page per type: resetInfo sets it to 1, getMoreReqBody
     * pre-increments it and rollbackIndex steps it back; before any first load it is the int
     * default 0.
     */
    public static int mAllClinicIndex;
    public static int mVaccinIndex;
    public static int mExaminationIndex;
    public static int mProfessionIndex;
    /**
     * Per-type caches that accumulate every received page; the listener gets these very list
     * objects, so a later reset or append changes what a caller already holds. Appends, clears and
     * the emptiness check lock on the list itself, while indices and flags have no lock.
     */
    public static ArrayList<ClinicListRsp.ClinicListInfo> mAllClinicList = new ArrayList<>();
    public static ArrayList<ClinicListRsp.ClinicListInfo> mVaccinClinicList = new ArrayList<>();
    public static ArrayList<ClinicListRsp.ClinicListInfo> mExaminationClinicList = new ArrayList<>();
    public static ArrayList<ClinicListRsp.ClinicListInfo> mProfessionClinicList = new ArrayList<>();

    /**
     * Set once a reply for the type carries fewer than PAGE_SIZE entries; it stops further
     * load-more requests and is handed to the listener as isLastItem.
     */
    private static boolean mHasReqAllClinic = false;
    private static boolean mHasReqAllVaccin = false;
    private static boolean mHasReqAllExamination = false;
    private static boolean mHasReqAllProfession = false;

    /**
     * Entries per page; a reply shorter than this marks the type as fully loaded. Example: pages
     * of 10, 10 and 3 give 23 cached entries and set the flag on the third reply.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Receives the outcome of both requests. On failure the list is null, isLastItem false and
     * errMsg holds the server Message or a fixed text; on success errMsg is null for a fresh reply
     * and an empty string for a cached one, so a null list, not errMsg, marks failure.
     */
    public interface GetClinicListListener
    {
        public void OnGetClinicList(ArrayList<ClinicListRsp.ClinicListInfo> clinicList, boolean isLastItem, String errMsg);
    }

    /**
     * Loads page 1 of a type unless its cache already holds entries, in which case needContinue
     * answers at once on the calling thread; otherwise the listener is called later from the
     * network Callback.
     */
    public static void doGetClinicListReq(GetClinicListListener l, int type)
    {
        if (!needContinue(l, type))
            return;

        // Held weakly across the network call: if the listener is collected meanwhile, the reply
        // still fills the cache but nobody is told, whereas the cached-answer path uses the strong
        // reference l directly.
        final WeakReference<GetClinicListListener> listenerRef = new WeakReference<>(l);

        // Clearing runs before the request is sent, so the list is empty until the reply arrives,
        // and a second call in that gap passes needContinue and sends a duplicate request; each
        // reply resets the type again before appending, so the page is not doubled.
        resetInfo(type);

        // The first page is always requested as PageIndex 1, matching the index resetInfo just
        // set, so the next getMoreReqBody asks for page 2.
        ClinicRequestBody body = new ClinicRequestBody();
        body.Type = type;
        ClinicRequestBody.PageModel model = new ClinicRequestBody.PageModel();
        model.PageIndex = 1;
        model.PageSize = PAGE_SIZE;
        body.Page = model;

        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Transport failure: the cache is still empty from the reset, so the next call
                // passes needContinue and retries page 1, and no index needs rolling back.
                GetClinicListListener listener = listenerRef.get();
                if (listener != null)
                    listener.OnGetClinicList(null, false, "服务器异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Only an HTTP OK status is parsed; any other status closes the body and reports
                // the fixed error text.
                int responseCode = response.code();
                GetClinicListListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    // OkHttp's string() reads the whole body and closes it, which is why only the
                    // non-OK branch closes the body explicitly.
                    String strRsp = response.body().string();
                    Gson gson = new Gson();
                    ClinicListRsp rsp = gson.fromJson(strRsp, ClinicListRsp.class);
                    // A successful HTTP reply can still carry a failing application code; then
                    // Message goes to the listener and the cache stays empty from the earlier
                    // reset.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        resetInfo(type);
                        // a page shorter than PAGE_SIZE means everything has been loaded
                        if (type == ALL_TYPE) {
                            // Example: 7 entries set the flag, so a later load-more returns the
                            // cached 7 without a request; exactly 10 leave it false and the next
                            // page decides.
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllClinic = true;
                            else
                                mHasReqAllClinic = false;

                            // The four branches differ only in which cache and flag they touch; an
                            // unknown type matches none of them, so its reply is dropped without
                            // calling the listener.
                            synchronized (mAllClinicList) {
                                mAllClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mAllClinicList, mHasReqAllClinic, null);
                        } else if (type == VACCIN_TYPE) {
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllVaccin = true;
                            else
                                mHasReqAllVaccin = false;

                            synchronized (mVaccinClinicList) {
                                mVaccinClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mVaccinClinicList, mHasReqAllVaccin, null);
                        } else if (type == EXAMINATION_TYPE) {
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllExamination = true;
                            else
                                mHasReqAllExamination = false;

                            synchronized (mExaminationClinicList) {
                                mExaminationClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mExaminationClinicList, mHasReqAllExamination, null);
                        } else if (type == PROFESSION_TYPE) {
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllProfession = true;
                            else
                                mHasReqAllProfession = false;

                            synchronized (mProfessionClinicList) {
                                mProfessionClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mProfessionClinicList, mHasReqAllProfession, null);
                        }
                    } else if (listener != null) {
                        listener.OnGetClinicList(null, false, rsp.Message);
                    }
                } else {
                    // Closed explicitly here because the body is never read on this path.
                    response.body().close();
                    if (listener != null)
                        listener.OnGetClinicList(null, false, "服务器异常");
                }
            }
        });
    }

    /**
     * Requests the next page of a type and appends it to the same cache; once the type's done flag
     * is set, needGetMoreContinue answers with the cache and no request is sent.
     */
    public static void doGetMoreClinicReq(GetClinicListListener l, int type)
    {
        if (!needGetMoreContinue(l, type))
            return;

        // The index is advanced before the request and is rolled back on failure, so a retry of a
        // failed load-more asks for the same page again.
        ClinicRequestBody body = getMoreReqBody(type);
        // The advance made by getMoreReqBody stays in effect while the request is in flight, so
        // two quick calls after a first load ask for pages 2 and 3 and append them in reply order.
        final WeakReference<GetClinicListListener> listenerRef = new WeakReference<>(l);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Steps the index back so the failed page is requested again next time; the pages
                // already cached are kept.
                rollbackIndex(type);
                GetClinicListListener listener = listenerRef.get();
                if (listener != null)
                    listener.OnGetClinicList(null, false, "服务器异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                int responseCode = response.code();
                GetClinicListListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    String strRsp = response.body().string();
                    Gson gson = new Gson();
                    ClinicListRsp rsp = gson.fromJson(strRsp, ClinicListRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        // Unlike the first-page reply there is no reset here: a full page of 10 on
                        // top of 10 cached entries leaves 20 and the flag false.
                        if (type == ALL_TYPE) {
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllClinic = true;
                            else
                                mHasReqAllClinic = false;

                            synchronized (mAllClinicList) {
                                mAllClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mAllClinicList, mHasReqAllClinic, null);
                        } else if (type == VACCIN_TYPE) {
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllVaccin = true;
                            else
                                mHasReqAllVaccin = false;

                            synchronized (mVaccinClinicList) {
                                mVaccinClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mVaccinClinicList, mHasReqAllVaccin, null);
                        } else if (type == EXAMINATION_TYPE) {
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllExamination = true;
                            else
                                mHasReqAllExamination = false;

                            synchronized (mExaminationClinicList) {
                                mExaminationClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mExaminationClinicList, mHasReqAllExamination, null);
                        } else if (type == PROFESSION_TYPE) {
                            if (rsp.Data.ClinicList.size() < PAGE_SIZE)
                                mHasReqAllProfession = true;
                            else
                                mHasReqAllProfession = false;

                            synchronized (mProfessionClinicList) {
                                mProfessionClinicList.addAll(rsp.Data.ClinicList);
                            }
                            if (listener != null)
                                listener.OnGetClinicList(mProfessionClinicList, mHasReqAllProfession, null);
                        }
                    } else {
                        // An application error is handled like a transport failure: the index is
                        // rolled back, the cache is left untouched and the server Message is
                        // reported.
                        rollbackIndex(type);
                        if (listener != null)
                            listener.OnGetClinicList(null, false, rsp.Message);
                    }
                } else {
                    response.body().close();
                    // Non-OK status: the body was closed unread and the page index is restored
                    // before reporting.
                    rollbackIndex(type);
                    if (listener != null)
                        listener.OnGetClinicList(null, false, "服务器异常");
                }
            }
        });
    }

    // undoes the index advance of getMoreReqBody after a failed load-more
    private static void rollbackIndex(int type)
    {
        // Unknown types change nothing. Example: after a failed request for page 3 the index goes
        // from 3 back to 2, and the next load-more raises it to 3 again.
        switch (type) {
            case ALL_TYPE:
                mAllClinicIndex--;
                break;
            case VACCIN_TYPE:
                mVaccinIndex--;
                break;
            case EXAMINATION_TYPE:
                mExaminationIndex--;
                break;
            case PROFESSION_TYPE:
                mProfessionIndex--;
                break;
            default:
                break;
        }
    }

    /**
     * Reports whether the type's last page has arrived, reading the flag without a lock; an
     * unknown type yields false.
     */
    public static boolean isTypeReqAll(int type)
    {
        boolean result = false;
        switch (type) {
            case ALL_TYPE:
                result = mHasReqAllClinic;
                break;
            case EXAMINATION_TYPE:
                result = mHasReqAllExamination;
                break;
            case PROFESSION_TYPE:
                result = mHasReqAllProfession;
                break;
            case VACCIN_TYPE:
                result = mHasReqAllVaccin;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Builds the load-more body with the type's index pre-incremented, so the new value is sent:
     * index 1 after a first load gives PageIndex 2. An unknown type leaves PageIndex at 0 and
     * touches no counter.
     */
    private static ClinicRequestBody getMoreReqBody(int type)
    {
        ClinicRequestBody body = new ClinicRequestBody();
        body.Type = type;
        body.Page = new ClinicRequestBody.PageModel();
        body.Page.PageSize = PAGE_SIZE;

        switch (type) {
            case ALL_TYPE:
                body.Page.PageIndex = ++mAllClinicIndex;
                break;
            case VACCIN_TYPE:
                body.Page.PageIndex = ++mVaccinIndex;
                break;
            case EXAMINATION_TYPE:
                body.Page.PageIndex = ++mExaminationIndex;
                break;
            case PROFESSION_TYPE:
                body.Page.PageIndex = ++mProfessionIndex;
                break;
            default:
                break;
        }

        return body;
    }

    // stops paging once the last page of the type has been received
    private static boolean needGetMoreContinue(GetClinicListListener l, int type)
    {
        // Answers with the cached list and a true flag when the type is done; a type not yet done,
        // or an unknown one, goes on to a request. Unlike needContinue it takes no list lock.
        boolean result = true;
        if (type == ALL_TYPE) {
            if (mHasReqAllClinic) {
                result = false;
                if (l != null)
                    l.OnGetClinicList(mAllClinicList, mHasReqAllClinic, "");
            }
        } else if (type == VACCIN_TYPE) {
            if (mHasReqAllVaccin) {
                result = false;
                if (l != null)
                    l.OnGetClinicList(mVaccinClinicList, mHasReqAllVaccin, "");
            }
        } else if (type == EXAMINATION_TYPE) {
            if (mHasReqAllExamination) {
                result = false;
                if (l != null)
                    l.OnGetClinicList(mExaminationClinicList, mHasReqAllExamination, "");
            }
        } else if (type == PROFESSION_TYPE) {
            if (mHasReqAllProfession) {
                result = false;
                if (l != null)
                    l.OnGetClinicList(mProfessionClinicList, mHasReqAllProfession, "");
            }
        }

        return result;
    }

    // serves the cached list instead of requesting when one is already loaded
    private static boolean needContinue(GetClinicListListener l, int type)
    {
        // Only emptiness is checked, so a partly loaded cache is returned as it is, with the flag
        // telling whether more pages remain; unknown types always continue.
        boolean result = true;
        if (type == ALL_TYPE) {
            // The listener runs while the list's lock is held, so a reply thread appending to or
            // clearing the same list waits until the listener returns.
            synchronized (mAllClinicList) {
                if (mAllClinicList.size() > 0) {
                    result = false;
                    if (l != null)
                        l.OnGetClinicList(mAllClinicList, mHasReqAllClinic, "");
                }
            }
        } else if (type == VACCIN_TYPE) {
            synchronized (mVaccinClinicList) {
                if (mVaccinClinicList.size() > 0) {
                    result = false;
                    if (l != null)
                        l.OnGetClinicList(mVaccinClinicList, mHasReqAllVaccin, "");
                }
            }
        } else if (type == EXAMINATION_TYPE) {
            synchronized (mExaminationClinicList) {
                if (mExaminationClinicList.size() > 0) {
                    result = false;
                    if (l != null)
                        l.OnGetClinicList(mExaminationClinicList, mHasReqAllExamination, "");
                }
            }
        } else if (type == PROFESSION_TYPE) {
            synchronized (mProfessionClinicList) {
                if (mProfessionClinicList.size() > 0) {
                    result = false;
                    if (l != null)
                        l.OnGetClinicList(mProfessionClinicList, mHasReqAllProfession, "");
                }
            }
        }

        return result;
    }

    /**
     * Returns a type to its starting state: index 1, empty cache, flag false. The request path and
     * each successful first-page reply both call it, and because the list object is kept, callers
     * holding it see it emptied.
     */
    private static void resetInfo(int type)
    {
        switch (type) {
            case ALL_TYPE:
                mAllClinicIndex = 1;
                synchronized (mAllClinicList) {
                    mAllClinicList.clear();
                }
                mHasReqAllClinic = false;
                break;
            case VACCIN_TYPE:
                mVaccinIndex = 1;
                synchronized (mVaccinClinicList) {
                    mVaccinClinicList.clear();
                }
                mHasReqAllVaccin = false;
                break;
            case EXAMINATION_TYPE:
                mExaminationIndex = 1;
                synchronized (mExaminationClinicList) {
                    mExaminationClinicList.clear();
                }
                mHasReqAllExamination = false;
                break;
            case PROFESSION_TYPE:
                mProfessionIndex = 1;
                synchronized (mProfessionClinicList) {
                    mProfessionClinicList.clear();
                }
                mHasReqAllProfession = false;
                break;
            default:
                break;
        }
    }
}
