/*
 * Extends BaseRsp with a Data field typed Object, so its contents have no fixed type.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;

/*
 * @描述:取消或者再次预约返回参数
 */
public class CancelReservationInfoResp extends BaseRsp {
    public Object Data;
}
