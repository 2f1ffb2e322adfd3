/*
 * Plain fields that MyBonusModel fills and posts: page index and size, Year, TypeId, ValueId.
 */
package com.android.appoint.network.mybonus;

public class MyBonusBody {
    public static class PageModel{
        public int PageIndex;
        public int PageSize;
    }
    public PageModel Page;
    public int Year;
    public int TypeId;
    public int ValueId;
}
