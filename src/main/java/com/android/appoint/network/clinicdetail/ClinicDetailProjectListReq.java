/*
 * Request body naming the clinic whose service project categories are listed.
 */
package com.android.appoint.network.clinicdetail;

public class ClinicDetailProjectListReq {

    public int CId;
}
