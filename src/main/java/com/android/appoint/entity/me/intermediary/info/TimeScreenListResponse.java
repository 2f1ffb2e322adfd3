/*
 * Top-level list of filter types, with no Total count.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class TimeScreenListResponse {
    public List<TimeScreenListInfo> TimeScreenList;
}
