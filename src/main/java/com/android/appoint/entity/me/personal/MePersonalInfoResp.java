/*
 * Extends BaseRsp with a Data field of type PUCenterDataResponse, which holds the personal-center
 * fields such as name, mobile and most recent reservation.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.PUCenterDataResponse;

/*
 * @描述:我的个人信息返回
 */
public class MePersonalInfoResp extends BaseRsp {
    public PUCenterDataResponse Data;
}
