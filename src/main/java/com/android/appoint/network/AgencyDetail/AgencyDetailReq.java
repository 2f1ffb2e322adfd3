/*
 * Request body whose single MId field is set by AgencyDetailUtil and posted to the agency detail
 * endpoint.
 */
package com.android.appoint.network.AgencyDetail;

public class AgencyDetailReq {
    public int MId;
}
