/*
 * Wraps a single article id, which the constructor sets.
 */
package com.android.appoint.entity.article;

/**
 * @Description: ArticleDetailReq
 */
public class ArticleDetailReq {
    public int ArtId; //文章编号

    public ArticleDetailReq(int id) {
        ArtId = id;
    }
}
