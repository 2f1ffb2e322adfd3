/*
 * Extends BaseRsp with a Data field typed Object, so its contents have no fixed type.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;

/*
 * @描述:兑换产品返回传参
 */
public class ExchangeProductInfoResp extends BaseRsp {
    public Object Data;
}
