/*
 * Reservation-detail response; Data wraps a single LookAtCustomerReservationInfos object holding
 * ids, project, clinic and time fields.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.LookAtCustomerReservationResponse;

//查看客户预约单详情
public class LookAtCustomerReservationInfoResp extends BaseRsp {
    public LookAtCustomerReservationResponse Data;
}
