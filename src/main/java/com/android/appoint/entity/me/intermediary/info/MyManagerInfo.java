/*
 * Manager year commission, sales total and month commission, all held as strings.
 */
package com.android.appoint.entity.me.intermediary.info;

//经理
public class MyManagerInfo {
    public String YearCommission;
    public String SalesTotal;
    public String MonthCommission;
}
