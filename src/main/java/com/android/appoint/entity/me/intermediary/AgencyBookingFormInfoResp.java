/*
 * Response for the agency booking-form query; Data holds a Total count plus a list of
 * CustomerReservationListInfo rows.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.CustomerReservationListResponse;

//获取中介预约单
public class AgencyBookingFormInfoResp extends BaseRsp {
    public CustomerReservationListResponse Data;
}
