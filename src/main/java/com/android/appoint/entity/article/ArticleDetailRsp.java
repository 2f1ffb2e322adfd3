/*
 * Response whose Data nests the article's details, a list of recommended articles and an IsThumbUp
 * flag.
 */
package com.android.appoint.entity.article;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

/**
 * @Description: ArticleDetailRsp
 */
public class ArticleDetailRsp extends BaseRsp {
    public ArticleDetailData Data;

    /**
     * Non-static inner class, so each instance belongs to an enclosing ArticleDetailRsp and cannot
     * be created with a plain new on its own.
     */
    public class ArticleDetailData {
        public ArticleDetails ArticleDetails; //文章详情
        public List<RecommendArticle> RecommendArticleList; //推荐文章列表
        public boolean IsThumbUp;
    }
}
