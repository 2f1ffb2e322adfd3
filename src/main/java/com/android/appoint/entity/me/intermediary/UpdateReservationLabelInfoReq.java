/*
 * Request pairing a user id with a reservation label id, both set through the constructor.
 */
package com.android.appoint.entity.me.intermediary;

//更新预约标签
public class UpdateReservationLabelInfoReq {
    public int UId;//用户id
    public int RlId;//预约标签id

    public UpdateReservationLabelInfoReq(int UId, int rlId) {
        this.UId = UId;
        RlId = rlId;
    }
}
