/*
 * Gson target for the agency type reply: status code, message, and the list of types, each with an
 * id, a label and a selection flag.
 */
package com.android.appoint.network.AgencyList;

import java.util.ArrayList;

public class AgencyTypeRsp {
    public int Code;
    public String Message;
    public AgencyRspData Data;

    public static class AgencyRspData {
        public ArrayList<AgencyTypeInfo> MediationTypeList;
    }

    public static class AgencyTypeInfo {
        public int TypeId;
        public String Type;
        public boolean IsSelected;
    }

}
