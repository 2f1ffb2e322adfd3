/*
 * Gson target for the team manager reply: a result code and message, plus commission and sales
 * totals and the manager's profile.
 */
package com.android.appoint.network.myteam.teammanger;

public class TeamanagerRsp {

    public int Code;
    public TeamManagerRspData Data;
    public String Message;

    public static class TeamManagerRspData{
        public ManagerInfoRsp ManagerInfo;
        public TeamManagerInfoResponse TeamManagerInfo;
    }

    public static class ManagerInfoRsp{
        /**
         * The amounts arrive as strings and are kept unparsed.
         */
        public String MonthCommission;
        public String SalesTotal;
        public String YearCommission;
    }

    public static class TeamManagerInfoResponse{
        public String Avatar;
        public String Mediation;
        public String Mobile;
        public String UserName;
        public int UId;
    }
}
