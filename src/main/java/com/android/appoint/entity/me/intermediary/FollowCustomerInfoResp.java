/*
 * Data is typed as Object, so this class declares no payload shape.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;

//取消关注，删除关注返回null,要判断code
public class FollowCustomerInfoResp extends BaseRsp {
    public Object Data;
}
