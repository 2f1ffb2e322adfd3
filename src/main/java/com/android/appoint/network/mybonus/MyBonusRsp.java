/*
 * Gson target for the commission-list reply: Code and Message wrap a Data payload with a total,
 * summed commission figures and the current page's records. Amounts are declared as strings, so no
 * number parsing happens here.
 */
package com.android.appoint.network.mybonus;

import java.util.ArrayList;

public class MyBonusRsp {
    public static class MyBonusList{
        public int RecordId;
        public String Name;
        public String AddTime;
        public String AddTimeStr;
        public String Remark;
        public String SalesTotal;
        public String Brokerage;
        public boolean IsYearCommission;
    }
    public static class MyBonusRspData{
        public int Total;
        public MyBonusInfo BrokerageInfo;
        /**
         * More-page replies are appended to this list, and each page's length decides whether the
         * last page has come.
         */
        public ArrayList<MyBonusList> BrokerageList;

    }
    public static class MyBonusInfo{
        public String BrokerageTotal;
        public String CommissionTotal;
        public String YearCommissionTotal;
    }
    public String Message;
    public MyBonusRspData Data;
    public int Code;
}
