/*
 * Wraps one LookAtCustomerReservationInfos under the LookAtCustomerReservationInfo field.
 */
package com.android.appoint.entity.me.intermediary.info;

public class LookAtCustomerReservationResponse {
    public LookAtCustomerReservationInfos LookAtCustomerReservationInfo;
}
