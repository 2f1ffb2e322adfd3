/*
 * Manager response nested two levels deep: Data is a ManagerInfoRsp whose ManagerInfo holds the
 * commission and sales strings.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.MyManagerInfo;

//经理
public class ManagerInfoResp extends BaseRsp {
    public ManagerInfoRsp Data;

    public static class ManagerInfoRsp {
        public MyManagerInfo ManagerInfo;
    }
}
