package com.android.appoint.entity.me.personal.info;

/*
 * @描述:我的已完成兑换实体
 */
public class UserExchangeListInfo {
    public int RecordId;
    /**
     * Count of items redeemed; Credits is stored separately, not derived from it here.
     */
    public int Count;//数量
    public int Credits;//积分
    public String PName;//名称
    public String PShowImg;//图片
    public String AddTime;//添加时间
    public String AddTimeStr;//添加时间
}
