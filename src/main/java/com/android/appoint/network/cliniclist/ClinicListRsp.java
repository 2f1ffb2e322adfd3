/*
 * Holds the reply of the clinic list request as Gson fills it: a result code, a message, and one
 * page of clinic entries with a total count.
 */
package com.android.appoint.network.cliniclist;

import java.util.ArrayList;

public class ClinicListRsp
{
    public int Code = 0;
    public String Message;
    public ClinicListResponse Data = null;

    public static class ClinicListInfo
    {
        public int CId = 0;
        public String Name;
        public String Remark;
        public String Icon;
        public String Address;
    }

    public static class ClinicListResponse
    {
        public int Total = 0;
        public ArrayList<ClinicListInfo> ClinicList = null;
    }
}
