/*
 * Request body with year, type and value filters plus a nested page index and page size, all
 * public fields.
 */
package com.android.appoint.network.myteam.teammanger;

public class TeamBonusListBody {

    public int TypeId;
    public int ValueId;
    public int Year;
    public PageModel Page;

    public static class PageModel{
        public int PageIndex;
        public int PageSize;
    }
}
