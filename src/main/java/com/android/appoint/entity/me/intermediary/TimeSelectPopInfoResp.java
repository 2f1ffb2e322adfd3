/*
 * Time-filter response; Data lists TimeScreenListInfo groups, each a TypeId with its ValueId
 * options.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.TimeScreenListResponse;

//时间筛选
public class TimeSelectPopInfoResp extends BaseRsp {
    public TimeScreenListResponse Data;
}
