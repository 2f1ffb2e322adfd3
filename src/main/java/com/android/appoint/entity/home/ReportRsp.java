/*
 * Response whose Data wraps the UserReportList.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class ReportRsp extends BaseRsp {
    public ReportData Data;

    /**
     * Non-static inner class, tied to an enclosing ReportRsp.
     */
    public class ReportData {
        public List<ReportItem> UserReportList;
    }
}
