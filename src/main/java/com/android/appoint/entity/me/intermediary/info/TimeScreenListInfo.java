/*
 * One filter type: a TypeId, its Type string and its list of ValueId choices.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class TimeScreenListInfo {
    public int TypeId;
    public String Type;
    public List<TimeScreenValueListInfo> TimeScreenValueList;
}
