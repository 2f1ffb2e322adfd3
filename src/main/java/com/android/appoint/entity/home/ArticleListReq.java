/*
 * Paged request for the articles of one category.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.PageModel;

/**
 * @Description: ArticleListReq
 */
public class ArticleListReq {
    public PageModel Page;
    public long AcId; //文章类别编号

    /**
     * AcId is a long here, while the other classes hold AcId as an int. ArticleListReq(5, 2) gives
     * AcId 5, PageIndex 2 and PageSize 10.
     */
    public ArticleListReq(long id, int index) {
        AcId = id;
        Page = new PageModel(index, 10);
    }
}
