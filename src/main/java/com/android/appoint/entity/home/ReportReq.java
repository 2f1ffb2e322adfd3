/*
 * Paged request: ReportReq(1) gives PageIndex 1 and PageSize 10.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.PageModel;

public class ReportReq {
    public PageModel Page;

    public ReportReq(int index) {
        Page = new PageModel(index, 10);
    }
}
