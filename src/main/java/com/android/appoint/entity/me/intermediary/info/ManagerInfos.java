/*
 * Manager figures held as ints: month, quarter and year results, plus a reservation count.
 */
package com.android.appoint.entity.me.intermediary.info;

//经理
public class ManagerInfos {
    public int MonthResults;
    public int QuarterlyResults;
    public int YearResults;
    public int ReservationNum;
}
