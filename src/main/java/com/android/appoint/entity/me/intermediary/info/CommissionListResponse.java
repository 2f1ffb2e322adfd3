/*
 * Commission page with a Total count, a CommissionTotal string and the CommissionList records.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class CommissionListResponse {
    public int Total;
    public String CommissionTotal;
    public List<CommissionListInfo> CommissionList;
}
