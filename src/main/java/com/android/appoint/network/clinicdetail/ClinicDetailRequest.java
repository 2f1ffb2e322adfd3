/*
 * Request body naming the clinic whose details are fetched.
 */
package com.android.appoint.network.clinicdetail;

public class ClinicDetailRequest {

    public int CId;
}
