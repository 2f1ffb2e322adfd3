/*
 * Gson target for the sales list reply: a result code and message, plus the page's entries, a
 * total amount string and a count.
 */
package com.android.appoint.network.myteam.teammanger;

import java.util.ArrayList;

public class TeamSaleListRsp {

    public int Code;
    public TeamSaleListRspData Data;
    public String Message;

    public static class TeamSaleListRspData {
        /**
         * After an accepted page, the model points this at its cached list, so it holds all rows
         * loaded so far.
         */
        public ArrayList<TeamSalesListInfo> SalesList;
        public String TotalAmount;
        public int Total;

    }
    public static class TeamSalesListInfo  {

        public String AddTime;
        public String AddTimeStr;
        public String Name;
        public String ProjectName;
        public String Remark;
        public int RecordId;
        public String Sales;

    }
}
