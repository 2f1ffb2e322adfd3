/*
 * Label entry: RlId, DisplayOrder and Name, without a selection flag.
 */
package com.android.appoint.entity.me.intermediary.info;

public class ReservationLabelListInfo {
    public int RlId;
    public int DisplayOrder;
    public String Name;
}
