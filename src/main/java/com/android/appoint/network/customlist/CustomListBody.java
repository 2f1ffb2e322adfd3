/*
 * Request body for the manager user list: page index, page size and UId.
 */
package com.android.appoint.network.customlist;

public class CustomListBody {

    public static class PageModel{
        public int PageIndex;
        public int PageSize;
    }

    public PageModel Page;
    public int UId;
}
