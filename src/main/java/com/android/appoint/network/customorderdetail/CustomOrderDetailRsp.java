/*
 * Gson target for the reservation-list reply: Code and Message wrap a Data payload that holds a
 * total, one user summary and the current page's reservation entries.
 */
package com.android.appoint.network.customorderdetail;

import java.util.ArrayList;

public class CustomOrderDetailRsp {
    public static class ManagerUserCustomListInfo{
        public int RId;
        public String Clinic;
        public String Name;
        public String Mediation;
        public String ReTime;
        public String ReTimeStr;
        public int ReTimeType;
        public int State;
        public String StateStr;
    }
    public static class ManagerUserInfos{
        public String Avatar;
        public String Mediation;
        public String UserName;
        public int ReservationCount;
        public String WeChatID;
    }
    public static class CustomOrderDetailRspData{
        public int Total;
        public ManagerUserInfos ManagerUserInfo;
        /**
         * Later pages are appended to this list, and comparing each page's length with the page
         * size decides whether all rows have arrived.
         */
        public ArrayList<ManagerUserCustomListInfo> ManagerUserReservationList;
    }
    public String Message;
    public int Code;
    public CustomOrderDetailRspData Data;
}
