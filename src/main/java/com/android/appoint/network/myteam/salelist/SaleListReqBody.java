/*
 * Request body posted by SaleListModel: year, type and team filters plus paging.
 */
package com.android.appoint.network.myteam.salelist;

public class SaleListReqBody
{
	public int Year;
	public int TypeId;
	public int ValueId;
	public PageModel Page;
	
	public static class PageModel
	{
		public int PageIndex;
		public int PageSize;
	}
}
