/*
 * Response whose Data gives a Total count beside one page of ArticleInfo entries.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.article.ArticleInfo;

import java.util.List;

/**
 * @Description: ArticleListRsp
 */
public class ArticleListRsp extends BaseRsp {
    public ArticleListData Data;

    public class ArticleListData {
        /**
         * Kept apart from the list. Nothing here derives it from the list's size, so the two may
         * differ.
         */
        public int Total; //总条数
        public List<ArticleInfo> IndexArticleList; //文章列表
    }
}
