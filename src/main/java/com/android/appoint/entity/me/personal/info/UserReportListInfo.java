package com.android.appoint.entity.me.personal.info;

/*
 * @描述:我的报告实体
 */
public class UserReportListInfo {
    public int RId;
    public String UserName;//用户名
    public String Time;//到诊时间
    public String SeeTime;//分诊时间
    public String Report;//关联报告
    public String ReportName;//报告名称
    /**
     * File size held as text, shown as given.
     */
    public String Size;//大小(文件)
    public boolean IsReport;//是否有报告
}
