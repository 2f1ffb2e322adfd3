/*
 * Extends BaseRsp with Data of type CreditsProductListResponse, which is a total plus a list of
 * products priced in credits.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.CreditsProductListResponse;

/*
 * @描述:我能兑换返回
 */
public class PersonalCanExchangeInfoResp extends BaseRsp {
    public CreditsProductListResponse Data;
}
