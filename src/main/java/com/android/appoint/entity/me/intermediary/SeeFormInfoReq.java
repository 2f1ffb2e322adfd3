/*
 * Reservation-form request carrying the clinic, project, project type and visit slot for the form
 * picked by RId.
 */
package com.android.appoint.entity.me.intermediary;

//查看客户预约单详情
public class SeeFormInfoReq {
    public int RId;//可为0，当RId=0，代表添加新预约单
    public int CId;//诊所ID
    public int ProjectId;//项目Id
    public String ReTime;//预约到店时
    public int ReTimeType;//(上午1/下午2)
    public int ProjectType;//(1点阵激光2注射3手术4口腔5理疗)

    /**
     * The constructor takes its arguments in the order RId, projectId, projectType, reTime,
     * reTimeType, CId, which differs from the field order.
     */
    public SeeFormInfoReq(int RId, int projectId, int projectType, String reTime, int reTimeType, int CId) {
        this.RId = RId;
        this.ProjectId = projectId;
        this.ProjectType = projectType;
        this.ReTime = reTime;
        this.ReTimeType = reTimeType;
        this.CId = CId;
    }
}
