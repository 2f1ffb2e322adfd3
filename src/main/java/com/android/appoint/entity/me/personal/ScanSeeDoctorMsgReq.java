/*
 * Carries one int id, CId; the constructor parameter has the same name as the field, so it assigns
 * through this.
 */
package com.android.appoint.entity.me.personal;

/*
 * @描述:扫一扫就诊信息传参
 */
public class ScanSeeDoctorMsgReq {
    public int CId;

    public ScanSeeDoctorMsgReq(int CId) {
        this.CId = CId;
    }
}
