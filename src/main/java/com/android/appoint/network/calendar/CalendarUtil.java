/*
 * Answers how many morning and afternoon slots remain for one day, using a static cache filled
 * from the monthly calendar endpoint. A lookup checks maps under mMapLock, and a hit calls back at
 * once. A miss posts cid, year and month, stores every returned day, and then looks up the
 * requested day again. Success passes a null message with the counts, and each failure passes a
 * message with -1 for both counts.
 */
package com.android.appoint.network.calendar;

import android.util.ArrayMap;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CalendarUtil {

    public static final String METHOD_NAME = "/Catalog/Calendar";

    /**
     * Caches day entries under "cid-year-month-day" keys, e.g. "5-2024-3-7"; entries are never removed,
     * so repeat lookups reuse earlier counts.
     */
    private static ArrayMap<String, CalendarRsp.CalendarInfo> maps = new ArrayMap<>();

    /**
     * Guards every read and write of maps, since the network callback stores entries while other
     * callers may be reading them.
     */
    private static Object mMapLock = new Object();

    public static void doGetCanOrderNum(final int cid, final int year, final int month, final int day, final GetCanOrderNumCb cb) {
        // For cid 12 on 30 November 2023 the key is "12-2023-11-30"; month and day are not
        // zero-padded.
        String key = "" + cid + "-" + year + "-" + month + "-" + day;
        CalendarRsp.CalendarInfo data;
        synchronized (mMapLock) {
            data = maps.get(key);
        }
        // A hit calls back before the method returns, on the caller's thread, without going
        // through the weak reference.
        if (data != null) {
            cb.OnGetDayCanOrderNum(null, data.MorningNum, data.AfternoonNum);
        } else {
            final WeakReference<GetCanOrderNumCb> listenerRef = new WeakReference<GetCanOrderNumCb>(cb);
            // No day is sent, so one reply fills the cache for the whole month.
            CalendarBody reqBody = new CalendarBody();
            reqBody.Cid = cid;
            reqBody.Month = month;
            reqBody.Year = year;
            // The key includes cid, so counts cached for one cid are kept apart from those of
            // any other cid asking about the same date.
            NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, reqBody,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            GetCanOrderNumCb cb = listenerRef.get();
                            if (cb != null) {
                                cb.OnGetDayCanOrderNum("服务器异常", -1, -1);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            GetCanOrderNumCb cb = listenerRef.get();
                            if (response.code() == HttpCode.RESULT_OK) {
                                String result = response.body().string();
                                Gson gson = new Gson();
                                CalendarRsp objRsp = gson.fromJson(result, CalendarRsp.class);
                                if (objRsp.Code == HttpCode.RESULT_OK_CODE) {
                                    ArrayList<CalendarRsp.CalendarInfo> lists = objRsp.Data.CalendarList;
                                    // A null or empty list stores nothing, so this reply adds no
                                    // entries to the cache.
                                    if (lists != null && lists.size() > 0) {
                                        for (CalendarRsp.CalendarInfo info : lists) {
                                            // Each entry's own Day builds this key, which shadows
                                            // the outer key only inside the loop; days 1 and 2 of
                                            // March 2024 for cid 12 give "12-2024-3-1" and
                                            // "12-2024-3-2".
                                            String key = "" + cid + "-" + year + "-" + month + "-" + info.Day;
                                            synchronized (mMapLock) {
                                                maps.put(key, info);
                                            }
                                        }
                                    }
                                    CalendarRsp.CalendarInfo data;
                                    synchronized (mMapLock) {
                                        // Here key is again the requested day, so a day the server
                                        // left out yields the server Message with -1 counts.
                                        data = maps.get(key);
                                    }
                                    if (data != null) {
                                        if (cb != null) {
                                            cb.OnGetDayCanOrderNum(null, data.MorningNum, data.AfternoonNum);
                                        }
                                    } else {
                                        if (cb != null) {
                                            cb.OnGetDayCanOrderNum(objRsp.Message, -1, -1);
                                        }
                                    }
                                } else {
                                    if (cb != null) {
                                        cb.OnGetDayCanOrderNum(objRsp.Message, -1, -1);
                                    }
                                }
                            } else {
                                // The body is unread on a non-OK status, so it is closed here
                                // before reporting the fixed error text.
                                response.body().close();
                                if (cb != null) {
                                    cb.OnGetDayCanOrderNum("服务器异常", -1, -1);
                                }
                            }
                        }
                    });
        }
    }

    public interface GetCanOrderNumCb {
        public void OnGetDayCanOrderNum(String msg, int morningLeftNum, int afternoonLeftNum);
    }
}
