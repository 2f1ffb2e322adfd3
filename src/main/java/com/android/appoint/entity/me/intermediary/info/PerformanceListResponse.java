/*
 * Sales page with a Total count, a TotalAmount string and the SalesList records.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class PerformanceListResponse {
    public int Total;
    public String TotalAmount;
    public List<PerformanceListInfo> SalesList;
}
