/*
 * Extends BaseRsp with Data of type UseHelpInfo, whose only field is a Content string.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.personal.info.UseHelpInfo;

/*
 * @描述:使用帮助返回
 */
public class UseHelpInfoResp extends BaseRsp {
    public UseHelpInfo Data;
}
