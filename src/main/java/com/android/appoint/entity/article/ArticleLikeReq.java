/*
 * Pairs an article id with a Type value.
 */
package com.android.appoint.entity.article;

/**
 * @Description: ArticleLikeReq
 */
public class ArticleLikeReq {
    public int ArtId;
    public int Type;

    /**
     * Both arguments are int, so a swapped call still compiles: status goes into Type and id into
     * ArtId.
     */
    public ArticleLikeReq(int id, int status) {
        ArtId = id;
        Type = status;
    }
}
