/*
 * Calendar request body: only cid, year and month are sent, never a day.
 */
package com.android.appoint.network.calendar;

public class CalendarBody {

    public int Cid;
    public int Year;
    public int Month;
}
