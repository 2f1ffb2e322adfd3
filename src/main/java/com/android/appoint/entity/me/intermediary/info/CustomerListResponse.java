/*
 * Customer page: a Total count and the CustomerList rows.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class CustomerListResponse {
    public int Total;
    public List<CustomerListInfo> CustomerList;
}
