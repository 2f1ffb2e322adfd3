/*
 * One reservation row: its ids and times, clinic and project, linked reports, the follow-up
 * contact, a numeric State with a separate StateStr label, and medical-history flags. State and
 * StateStr are independent fields, so nothing here keeps the label in step with the number, and
 * IsReport and IsIllnessDescription are flags stored beside the text they describe.
 */
package com.android.appoint.entity.me.personal.info;

/*
 * @描述:用户预约信息实体
 */
public class UserReservationListInfo {
    public int RId;
    public String Mediation;
    public String ReTime;
    public String Clinic;
    public String ProjectName;
    public String Report;//关联报告 多个用逗号隔开
    public String ReportName;//报告名称
    public String StateStr;
    public String FollowName;
    public String FollowMobile;
    public String UserName;
    public String IllnessDescription;//病史填写内容 提示时用
    public boolean IsReport;//是否关联报告 就诊后才会去关联
    public int State;//0 待就诊 1已就诊 2取消
    public boolean IsIllnessDescription;//是否填写病史
    public String Time;
    public String AddTime;
    public int ReTimeType;
}
