package com.android.appoint.network.order;

/**
 * 提交预约信息请求
 */

public class SubmitOrderBody {

    public int Id;
    public int ProjectType;
    public String Name;
    public String Mobile;
    public String IdCard;
    public String PassCard;
    /**
     * Gender must be 0 or 1 as described here, and ReTimeType 0 or 1 for the half-day slot.
     */
    public int Gender;// 性别：0 男，1 女
    public int ReTimeType;// 时间段 0上午 1 下午
    public String ReTime;
}
