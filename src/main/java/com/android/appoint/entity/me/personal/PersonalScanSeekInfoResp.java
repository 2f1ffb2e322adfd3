/*
 * Extends BaseRsp with Data of type SeeDoctorMessageResponse, which holds a match flag, an
 * address, a clinic and a list of visit messages.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.SeeDoctorMessageResponse;

/*
 * @描述:扫一扫就诊人信息返回
 */
public class PersonalScanSeekInfoResp extends BaseRsp {
    public SeeDoctorMessageResponse Data;
}
