/*
 * Gson target for the clinic detail reply; ClinicDetailUtil passes only Data.ClinicDetails on.
 */
package com.android.appoint.network.clinicdetail;

import java.util.ArrayList;

public class ClinicDetailRsp {
    public int Code;
    public String Message;

    public ClinicDetailRspData Data;

    public static class ClinicDetailRspData {
        public ClinicDetail ClinicDetails;
        /**
         * Parsed alongside the details but not passed to the listener by ClinicDetailUtil.
         */
        public int IDentity;
    }

    public static class ClinicDetail {
        public int CId;
        public String Name;
        public ArrayList<String> ShowImg;
        public double Latitude;
        public double Longitude;
        public String Address;
        public String Synopsis;
    }
}
