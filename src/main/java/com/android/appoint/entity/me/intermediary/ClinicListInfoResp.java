/*
 * Clinic list response; Data carries a Total and a list of ClinicListInfo entries.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.ClinicListResponse;

//诊所列表+详情
public class ClinicListInfoResp  extends BaseRsp{
    public ClinicListResponse Data;
}
