/*
 * Follow-toggle request keyed by user id; IsFollow is sent as an int flag rather than a boolean.
 */
package com.android.appoint.entity.me.intermediary;

//关注客户
public class FollowCustomerInfoReq {
    public int UId;
    public int IsFollow;//1（加关注）/0（删除关注）

    public FollowCustomerInfoReq(int UId, int isFollow) {
        this.UId = UId;
        this.IsFollow = isFollow;
    }
}
