/*
 * Carries two int ids, RId and CId, which the only constructor takes in that order.
 */
package com.android.appoint.entity.me.personal;

/*
 * @描述:扫码传参 需传2个id
 */
public class SeeDoctorMessageRequest {
    public int RId;
    public int CId;

    public SeeDoctorMessageRequest(int rId, int CId) {
        this.RId = rId;
        this.CId = CId;
    }
}
