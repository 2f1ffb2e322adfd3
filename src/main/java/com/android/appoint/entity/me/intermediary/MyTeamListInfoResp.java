/*
 * Team list response; Data holds a Total, the summary TeamInfo totals and the TeamList members.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.TeamListResponse;

//我的团队列表
public class MyTeamListInfoResp extends BaseRsp {
    public TeamListResponse Data;
}
