/*
 * Wraps the ReservationLabelList; unlike most list responses here, it carries no Total.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class ReservationLabelListResponse {
    public List<ReservationLabelListInfo> ReservationLabelList;
}
