/*
 * Extends BaseRsp with Data of type UserSeeDoctorData, which is a total plus a list of visit
 * entries.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.UserSeeDoctorData;

/*
 * @描述:就诊数据 返回
 */
public class PersonalClinicInfoResp extends BaseRsp {
    public UserSeeDoctorData Data;
}
