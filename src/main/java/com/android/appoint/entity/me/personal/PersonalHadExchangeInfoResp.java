/*
 * Extends BaseRsp with Data of type UserExchangeListResponse, which is a total plus a list of
 * completed exchange records.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.UserExchangeListResponse;

/*
 * @描述:已完成兑换 返回参数
 */
public class PersonalHadExchangeInfoResp extends BaseRsp {
    public UserExchangeListResponse Data;
}
