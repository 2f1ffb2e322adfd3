/*
 * Gson target for the confirm-reservation reply: Code and Message give the outcome, and Data
 * carries the user's ID card and pass card, a read flag, and the chosen project's display and
 * pricing details.
 */
package com.android.appoint.network.order;

/**
 * 确认预约信息响应
 */

public class ConfirmOrderRsp {

    public int Code;
    public String Message;

    public ConfrimOrderRspData Data;

    public static class ConfrimOrderRspData{
        public String IdCard;
        public boolean IsRead;
        public String PassCard;

        public ProjectData ProjectInfo;
    }

    public static class ProjectData{
        public int Id;
        public String Name;
        public String ShowImg;
        public float Price;

        public boolean IsPrice;// 是否是价格
        public boolean IsNumber;// 是否是数量
        public int Number;// 数量
        public int ProjectType;// 对应不同项目类型
    }
}
