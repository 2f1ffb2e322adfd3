/*
 * Gson parses the review list reply into this class: a status code and message, plus a total and
 * one page of reviews, each with avatar, user name, two time fields and text.
 */
package com.android.appoint.network.comment;

import java.util.ArrayList;

public class CommentListRsp {

    public int Code;
    public String Message;
    public CommentListRspData Data;
    public static class CommentListRspData{
        public int Total;
        public ArrayList<CommentInfo> ReviewsList;
    }

    public static class CommentInfo {
        public String Avatar;
        public String UserName;
        public String ReviewTimeStr;
        public String Message;
        public String ReviewTime;

    }
}
