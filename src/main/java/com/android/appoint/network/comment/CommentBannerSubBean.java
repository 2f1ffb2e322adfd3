/*
 * Public-field holder for one banner entry: an image string, two ids, a project type and two text
 * fields.
 */
package com.android.appoint.network.comment;

public class CommentBannerSubBean {



    public String ShowImg;

    public int id;
    public int CId;

    public int ProjectType;

    public String Name;
    public String Clinic;
}
