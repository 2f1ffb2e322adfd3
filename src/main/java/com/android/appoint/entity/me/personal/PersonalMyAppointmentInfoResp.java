/*
 * Extends BaseRsp with Data of type UserReservationInfo, which is a total plus a list of
 * UserReservationListInfo entries.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.UserReservationInfo;

/*
 * @描述:我的预约信息返回
 */
public class PersonalMyAppointmentInfoResp extends BaseRsp {
    public UserReservationInfo Data;
}
