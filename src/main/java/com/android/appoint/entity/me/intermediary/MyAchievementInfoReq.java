/*
 * Paged achievement request with year, TypeId and ValueId filters; constructing it also hands
 * those three values to LogUtils.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.PageModel;
import com.android.appoint.utils.LogUtils;

public class MyAchievementInfoReq {
    public int Year;
    public int TypeId;
    public int ValueId;
    public PageModel Page;
    public MyAchievementInfoReq(int year,int typeId ,int valueId,PageModel page) {
        Year = year;
        TypeId = typeId;
        ValueId = valueId;
        Page = page;
        // Runs on every construction, so each new request passes its year, type and value to
        // LogUtils under the AAAAA tag.
        LogUtils.Logs("AAAAA","Year="+Year+" TypeId="+TypeId+" ValueId="+ValueId);
    }
}
