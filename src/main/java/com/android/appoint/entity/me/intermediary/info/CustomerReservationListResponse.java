/*
 * Reservation page: a Total count and the CustomerReservationList rows.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class CustomerReservationListResponse {
    public int Total;
    public List<CustomerReservationListInfo> CustomerReservationList;
}
