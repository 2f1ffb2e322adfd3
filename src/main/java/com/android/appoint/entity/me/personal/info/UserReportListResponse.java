/*
 * Pairs an int Total with a list of UserReportListInfo records.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.List;

/*
 * @描述:我的报告数据实体
 */
public class UserReportListResponse {
    public int Total;
    public List<UserReportListInfo> UserReportList;
}
