/*
 * Plain fields that CustomOrderDetailModel fills and posts: page index and size, UId, ManagerId.
 */
package com.android.appoint.network.customorderdetail;

public class CustomOrderDetailBody {
    public static class PageModel{
        public int PageIndex;
        public int PageSize;
    }
    public PageModel Page;
    public int UId;
    public int ManagerId;
}
