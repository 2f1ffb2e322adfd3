/*
 * Scan result response; Data carries a Total and ScanCustomerList entries, each with an id, avatar
 * and name.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.ScanCustomerListResponse;

//扫码
public class ScanCustomerInfoResp extends BaseRsp {
    public ScanCustomerListResponse Data;
}
