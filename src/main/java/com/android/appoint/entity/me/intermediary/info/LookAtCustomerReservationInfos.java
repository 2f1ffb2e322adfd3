/*
 * Detail of one reservation, carrying the same RId, CId, ProjectId, ProjectType, ReTimeType and
 * ReTime values that SeeFormInfoReq sends, plus names and an IsTips flag.
 */
package com.android.appoint.entity.me.intermediary.info;

public class LookAtCustomerReservationInfos {
    public int RId;
    public int CId;
    public int ProjectId;
    public int ProjectType;
    public int ReTimeType;
    public String ProjectName;
    public String Clinic;
    public String ProjectTypeStr;
    public String UserName;
    public String ReTime;
    public String NickName;
    public boolean IsTips;
}
