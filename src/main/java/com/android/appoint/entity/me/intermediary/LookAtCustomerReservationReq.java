/*
 * Request identifying one reservation by its RId, passed in through the constructor.
 */
package com.android.appoint.entity.me.intermediary;

//查看客户预约单详情
public class LookAtCustomerReservationReq {
    public int RId;//预约单id

    public LookAtCustomerReservationReq(int RId) {
        this.RId = RId;
    }


}
