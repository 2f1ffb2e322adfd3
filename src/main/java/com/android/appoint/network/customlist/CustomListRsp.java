/*
 * Gson parses the manager user list reply into this class: a status code, a message, and data
 * holding a total, a manager id and the entries, each with avatar, name, creation time,
 * reservation count and UId.
 */
package com.android.appoint.network.customlist;

import java.util.ArrayList;

public class CustomListRsp {

    public static class CutomListInfo{
        public String Avatar;

        public String UserName;
        public String CreateTimeStr;
        public int ReservationCount;
        public int UId;
    }
    public static class CustomListRspData{
        public int Total;
        public int ManagerId;

        public ArrayList<CutomListInfo> ManagerUserList;
    }

    public int Code;
    public String Message;
    public CustomListRspData Data;
}
