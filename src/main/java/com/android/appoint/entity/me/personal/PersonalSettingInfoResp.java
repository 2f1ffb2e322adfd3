/*
 * Extends BaseRsp with a Data field typed String.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;

/*
 * @描述:个人设置信息返回
 */
public class PersonalSettingInfoResp extends BaseRsp {
    public String Data;
}
