/*
 * Request body asking for one page of agency listings filtered by a type id.
 */
package com.android.appoint.network.AgencyList;

public class AgencyListReq {
    public int TypeId;
    public PageModel Page;
    public static class PageModel {
        public int PageIndex;
        public int PageSize;
    }
}
