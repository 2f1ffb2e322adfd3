/*
 * Holds three banner entries as public fields, each a CommentBannerSubBean.
 */
package com.android.appoint.network.comment;

public class CommentBannerBeanData{


    public CommentBannerSubBean mBannerFirstBean;
    public CommentBannerSubBean mBannerSecondBean;
    public CommentBannerSubBean mBannerThirdBean;



}
