/*
 * Team page: a Total count, the MyTeamInfo summary and the member list.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class TeamListResponse {
    public int Total;
    public MyTeamInfo TeamInfo;
    public List<TeamListInfo> TeamList;
}
