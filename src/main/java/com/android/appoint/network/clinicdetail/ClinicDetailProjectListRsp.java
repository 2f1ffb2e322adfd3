/*
 * Gson target for the category list reply; the list sits one level down in Data.
 */
package com.android.appoint.network.clinicdetail;

import java.util.ArrayList;

public class ClinicDetailProjectListRsp {
    public int Code;
    public String Message;

    public SPCListResponse Data;

    public static class SPCListResponse {
        public ArrayList<ServiceProjectCateListInfo> ServiceProjectCateList;
    }

    /**
     * One category; neither field is read by ClinicDetailPLUtil.
     */
    public static class ServiceProjectCateListInfo {
        public int Type;
        public String Name;
    }
}
