/*
 * Gson target for the calendar reply, holding per-day counts for one month.
 */
package com.android.appoint.network.calendar;

import java.util.ArrayList;

public class CalendarRsp {

    public int Code;
    public String Message;
    public CalendarResData Data;

    public static class CalendarResData {
        public boolean IsShow;
        public int Year;
        public int Month;
        public ArrayList<CalendarInfo> CalendarList;
    }

    /**
     * One day's entry; CalendarUtil caches it by Day and reads only the morning and afternoon
     * counts.
     */
    public static class CalendarInfo {
        public int Day;
        public int MorningNum;
        public int AfternoonNum;
        public int TotalNum;
    }
}
