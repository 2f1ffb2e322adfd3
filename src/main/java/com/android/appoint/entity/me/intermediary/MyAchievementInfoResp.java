/*
 * Achievement list response; Data holds a Total, a TotalAmount string and the SalesList of
 * PerformanceListInfo rows.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.PerformanceListResponse;

//我的业绩列表
public class MyAchievementInfoResp extends BaseRsp {
    public PerformanceListResponse Data;
}
