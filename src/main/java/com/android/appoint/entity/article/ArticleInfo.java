package com.android.appoint.entity.article;

/**
 * @Description: ArticleInfo
 */
public class ArticleInfo {
    /**
     * Id used to request this article's detail.
     */
    public int ArtId; //文章编号
    public String ShowImg; //展示图片路径
}
