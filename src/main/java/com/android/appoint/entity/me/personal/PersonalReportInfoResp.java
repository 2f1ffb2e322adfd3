/*
 * Extends BaseRsp with Data of type UserReportListResponse, which is a total plus a list of report
 * entries.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.UserReportListResponse;

/*
 * @描述:我的报告预约信息返回
 */
public class PersonalReportInfoResp extends BaseRsp {
    public UserReportListResponse Data;
}
