/*
 * One visit row: project name, an int project type with its string form, a reservation id, user
 * name, arrival and triage times, clinic, a linked report with its name and size, and a flag for
 * whether a report exists.
 */
package com.android.appoint.entity.me.personal.info;

/*
 * @描述:我的就诊信息数据集合
 */
public class UserSeeDoctorListInfo {
    public String ProjectName;//项目名称
    public int RId;
    public String UserName;//用户名-姓名
    public int ProjectType;
    public String Time;//到诊时间
    public String SeeTime;
    public String ProjectTypeStr;
    public String Clinic;//门诊
    public String Report;//关联报告
    public String ReportName;//报告名称
    public String Size;
    public boolean IsReport;//是否有报告
}
