/*
 * Gson target for the commission list reply: a result code and message, plus the page's entries, a
 * total string and a count.
 */
package com.android.appoint.network.myteam.teammanger;

import java.util.ArrayList;

public class TeamBonusListRsp {

    public int Code;
    public TeamBonusListRspData Data;
    public String Message;

    public static class TeamBonusListRspData {
        /**
         * After an accepted page, the model points this at its cached list, so it holds every page
         * loaded for the current query.
         */
        public ArrayList<TeamBonusListInfo> CommissionList;
        public String CommissionTotal;
        public int Total;

    }
    public static class TeamBonusListInfo  {

        public String AddTime;
        public String AddTimeStr;
        public String Commission;
        public String Name;
        public String ProjectName;
        public String Remark;
        public int RecordId;

    }
}
