/*
 * Label update response; Data is an untyped Object with no declared shape.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;

//更新预约标签
public class UpdateReservationLabelInfoResp extends BaseRsp {
    public Object Data;
}
