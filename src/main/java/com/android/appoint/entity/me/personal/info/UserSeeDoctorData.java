/*
 * Pairs an int Total with a list of UserSeeDoctorListInfo rows.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.List;

/*
 * @描述:我的就诊信息实体
 */
public class UserSeeDoctorData {
    public int Total;
    public List<UserSeeDoctorListInfo> UserSeeDoctorList;
}
