package com.android.appoint.entity.me.personal.info;

/*
 * @描述:个人中心
 */
public class PUCenterDataResponse {
    public int UId;
    public String UserName;//姓名
    public String Mobile;//手机
    public int Age;//年龄
    public String Number;//会员号
    public String Avatar;
    public int Gender;//性别 1 男 2 女
    public String GenderStr;
    public int ReservationNum;
    /**
     * Stored as an int flag, unlike IsShopManager, which is a boolean.
     */
    public int IsManager;//是否是市场经理
    /**
     * Distinguishes unbound phone, bound phone and bound member card states.
     */
    public int IDentity;//身份 用来判断-- 未绑定手机号，已绑定手机号，已绑定会员卡
    /**
     * May be null when the user has no recent reservation.
     */
    public PReservationsInfo ReservationsInfo;//最近预约信息
    public boolean IsShopManager;//是否是商家经理
    public String Mediation;//技术类型
    public String IdCard;
    public String WeChatID;
    public String PassCard;
    public String QrCode;//二维码
    public boolean IsRead;//是否已读

}
