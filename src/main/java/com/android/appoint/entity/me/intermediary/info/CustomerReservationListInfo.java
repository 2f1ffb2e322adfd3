/*
 * One reservation row; State and ProjectType are ints paired with the StateStr and ProjectTypeStr
 * strings, while ReTimeType here is a String, unlike the int used in the request and detail
 * classes.
 */
package com.android.appoint.entity.me.intermediary.info;

//中间人
public class CustomerReservationListInfo {
    public int RId;
    public int State;
    public int ProjectType;
    public String WeChatID;
    public String Name;
    public String Mobile;
    public String ReTimeStr;//到访时间
    public String StateStr;
    public String ProjectTypeStr;
    public String ProjectName;
    public String ReTime;
    public String Avatar;
    public String ReTimeToDate;
    public String AddTime;
    public String ReTimeType;
    public String Clinic;
}
