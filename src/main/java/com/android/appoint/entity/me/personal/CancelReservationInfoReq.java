/*
 * Carries one int id, RId, which the only constructor sets.
 */
package com.android.appoint.entity.me.personal;

/*
 * @描述:取消或者再次预约传参
 */
public class CancelReservationInfoReq {
    public int RId;

    public CancelReservationInfoReq(int rId) {
        RId = rId;
    }
}
