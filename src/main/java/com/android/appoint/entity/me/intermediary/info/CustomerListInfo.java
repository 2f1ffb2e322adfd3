/*
 * One customer row with user id, project type, visit time and label, plus a list of reservation
 * labels that each carry an IsSelected flag. ProjectType and ReTimeType are ints, kept alongside
 * string fields.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class CustomerListInfo {
    public int UId;
    public int ProjectType;
    public int ReTimeType;
    public int RlId;
    public String WeChatID;
    public String Avatar;
    public String Name;
    public String ReTimeStr;
    public String Label;
    public String ProjectTypeStr;
    public String ReTime;
    public List<CustomerReservationLabelListInfo> CustomerReservationLabelList;
}
