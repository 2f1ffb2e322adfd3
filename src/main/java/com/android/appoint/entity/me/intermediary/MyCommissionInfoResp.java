/*
 * Commission list response; Data holds a Total count, a CommissionTotal string and the
 * CommissionList entries.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.CommissionListResponse;

//我的佣金列表
public class MyCommissionInfoResp extends BaseRsp {
    public CommissionListResponse Data;
}
