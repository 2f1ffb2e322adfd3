/*
 * Shape that Gson fills from the sales list reply. SaleListModel checks Code and Message, then
 * reads the page's rows from Data.TeamSalesList. Sales is held as a string, unlike the float
 * Commission of bonus rows.
 */
package com.android.appoint.network.myteam.salelist;

import java.util.ArrayList;

public class SaleListRsp
{
	public int Code;
	public String Message;
	public SaleListRspData Data;
	
	public static class SaleListRspData
	{
		public int Total;
		public ArrayList<TeamSaleListInfo> TeamSalesList;
	}
	
	public static class TeamSaleListInfo
	{
		public String UserName;
		public String Name;
		public String Avatar;
		public int RecordId;
		public String Sales;
		public String Remark;
		public String ProjectName;
		public String AddTime;
		public String AddTimeStr;
	}
}
