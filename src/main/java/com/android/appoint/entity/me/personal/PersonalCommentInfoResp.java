/*
 * Extends BaseRsp with a Data field typed String.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;

/*
 * @描述:我的评论返回
 */
public class PersonalCommentInfoResp extends BaseRsp {
    public String Data;
}
