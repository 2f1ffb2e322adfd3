/*
 * Request body posted by both list models, holding the filters, the user id and the page.
 */
package com.android.appoint.network.myteam.teammanger;

public class TeamSaleListBody {

    public int TypeId;
    public int ValueId;
    public int Year;
    /**
     * Package-private, so it is set from classes in this package.
     */
    int                UId;

    public PageModel Page;

    public static class PageModel{
        public int PageIndex;
        public int PageSize;
    }
}
