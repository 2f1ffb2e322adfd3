/*
 * Request payload carrying the vaccine id for the detail lookup.
 */
package com.android.appoint.network.vaccindetail;

public class VaccinDetailReq {
    public int VId;
}
