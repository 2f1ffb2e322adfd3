/*
 * Scan page with a Total count and the ScanCustomerList entries.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class ScanCustomerListResponse {
    public int Total;
    public List<ScanCustomerListInfo> ScanCustomerList;
}
