/*
 * Gson target for the agency list reply: a status code and message, plus one page of agency
 * entries and a total count.
 */
package com.android.appoint.network.AgencyList;

import java.util.ArrayList;

public class AgencyListRsp {
    public int Code;
    public String Message;
    public AgencyRspData Data;



    public static class AgencyRspData {
        public ArrayList<AgencyInfo> MediationList;
        public int Total;
    }

    public static class AgencyInfo {
        public int MId;
        public String Name;
        public String Type;
        public String Icon;
        public String Address;
    }
}
