/*
 * One recommended article entry. It holds AddTime and AddTimeStr as separate strings that nothing
 * here keeps in step.
 */
package com.android.appoint.entity.article;

/**
 * @Description: RecommendArticle
 */
public class RecommendArticle {
    public int ArtId;
    public String Icon;
    public String Title;
    public String Sketch;
    public String AddTime;
    public String AddTimeStr;
}
