/*
 * Gson maps the agency detail reply onto these classes. Code and Message sit at the top level, and
 * Data wraps MediationDetails, which holds the agency's id, name, address, synopsis and image
 * list.
 */
package com.android.appoint.network.AgencyDetail;

import java.util.ArrayList;

public class AgencyDetailRsp {
    public int Code;
    public String Message;
    public AgencyDetailRspData Data;

    public static class AgencyDetailRspData{
        public AgencyDetailData MediationDetails;
    }

    public static class AgencyDetailData{
        public int MId;
        public String Name;
        public String Address;
        public String Synopsis;
        public ArrayList<String> ShowImg;
    }
}
