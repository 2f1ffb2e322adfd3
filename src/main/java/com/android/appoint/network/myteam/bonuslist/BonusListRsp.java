/*
 * Shape that Gson fills from the commission list reply, with field names matching the JSON keys.
 * BonusListModel checks Code and Message, then reads the page's rows from Data.TeamCommissionList.
 */
package com.android.appoint.network.myteam.bonuslist;

import java.util.ArrayList;

public class BonusListRsp
{
	public int Code;
	public String Message;
	public BonusListRspData Data;
	
	public static class BonusListRspData
	{
		public int Total;
		public ArrayList<TeamBonusListInfo> TeamCommissionList;
	}
	
	public static class TeamBonusListInfo
	{
		public String UserName;
		public String Name;
		public String Avatar;
		public int RecordId;
		public float Commission;
		public String Remark;
		public String ProjectName;
		public String AddTime;
		public String AddTimeStr;
	}
}
