/*
 * One commission record; the Commission amount, AddTime and AddTimeStr are all kept as strings.
 */
package com.android.appoint.entity.me.intermediary.info;

public class CommissionListInfo {
    public int RecordId;
    public String Commission;
    public String Name;
    public String ProjectName;
    public String AddTime;
    public String Remark;
    public String AddTimeStr;
}
