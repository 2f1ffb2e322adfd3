/*
 * Gathers eight profile fields, all set in one constructor call whose parameters follow the
 * declared field order.
 */
package com.android.appoint.entity.me.personal;

/*
 * @描述:个人设置信息传参
 */
public class PersonalSettingInfoReq {
   public String UserName;//姓名
    public String Mobile;//手机
    public String Avatar;//头像
    /**
     * Uses the same coding as PUCenterDataResponse.Gender.
     */
    public int Gender;//性别 1 男 2 女
    public int Age;//年龄
    public String IdCard;//身份证
    public String PassCard;//护照
    public String WeChatID;//微信号

    /**
     * Gender and age are the only int parameters, so if two of the six String arguments are
     * swapped, for example mobile and idCard, the call still compiles and the wrong field is set.
     */
    public PersonalSettingInfoReq(String userName,
                                  String mobile,
                                  String avatar,
                                  int gender,
                                  int age,
                                  String idCard,
                                  String passCard,
                                  String weChatID) {
        UserName = userName;
        Mobile = mobile;
        Avatar = avatar;
        Gender = gender;
        Age = age;
        IdCard = idCard;
        PassCard = passCard;
        WeChatID = weChatID;
    }
}
