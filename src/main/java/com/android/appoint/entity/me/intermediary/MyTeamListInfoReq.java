/*
 * Paged team-list request with the same year, TypeId and ValueId filters as MyAchievementInfoReq,
 * but its constructor does no logging.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.PageModel;

//我的团队列表
public class MyTeamListInfoReq {
    public int Year;
    public int TypeId;
    public int ValueId;
    public PageModel Page;
    public MyTeamListInfoReq(int year, int typeId, int valueId, PageModel page) {
        Year = year;
        TypeId = typeId;
        ValueId = valueId;
        Page = page;
    }
}
