/*
 * Label entry with the same fields as ReservationLabelListInfo, plus an IsSelected boolean.
 */
package com.android.appoint.entity.me.intermediary.info;

public class CustomerReservationLabelListInfo {
    public int RlId;
    public int DisplayOrder;
    public String Name;
    public boolean IsSelected;
}
