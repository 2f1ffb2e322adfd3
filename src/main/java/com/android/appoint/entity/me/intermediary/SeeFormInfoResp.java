/*
 * Response with an untyped Object Data; this class declares no payload shape.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;

//查看客户预约单详情
public class SeeFormInfoResp extends BaseRsp {
    public Object Data;
}
