/*
 * Extends BaseRsp with a Data field typed Object, so its contents have no fixed type.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;

/*
 * @描述:扫一扫 确认就诊信息 返回参数
 */
public class ConfirmSeeDoctorMessageInfoResp extends BaseRsp {
    public Object Data;
}
