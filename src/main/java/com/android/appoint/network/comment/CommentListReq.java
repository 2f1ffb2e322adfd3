/*
 * Request body for the review list: a page index and page size, plus the id and project type to
 * look up.
 */
package com.android.appoint.network.comment;

public class CommentListReq {
    public static class PageModel{
        public int PageIndex;
        public int PageSize;
    }
    public PageModel Page;
    public int Id;
    public int ProjectType;
}
