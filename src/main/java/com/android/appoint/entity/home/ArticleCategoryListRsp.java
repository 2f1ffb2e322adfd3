/*
 * Response whose Data wraps the list of ArticleCategoryItem entries.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class ArticleCategoryListRsp extends BaseRsp {
    public ArticleCategoryListData Data;

    /**
     * Non-static inner class, tied to an enclosing ArticleCategoryListRsp.
     */
    public class ArticleCategoryListData {
        public List<ArticleCategoryItem> IndexArticleCategoryList;
    }
}
