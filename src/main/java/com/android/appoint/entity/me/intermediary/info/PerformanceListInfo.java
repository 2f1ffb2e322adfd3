/*
 * One sales record with an id, a Sales amount string, names, a remark and both AddTime forms as
 * strings.
 */
package com.android.appoint.entity.me.intermediary.info;

public class PerformanceListInfo {
    public int  RecordId;
    public String Sales;
    public String Name;
    public String ProjectName;
    public String AddTimeStr;
    public String AddTime;
    public String Remark;
}
