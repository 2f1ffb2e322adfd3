package com.android.appoint.entity.article;

/**
 * @Description: ArticleDetails
 */
public class ArticleDetails {
    public int AcId; //类别编号
    public String Title; //标题
    public String Sketch; //简述
    public String Content; //内容
    public String AddTime; //添加时间
    /**
     * Same id used by ArticleDetailReq and ArticleLikeReq.
     */
    public int ArtId;
}
