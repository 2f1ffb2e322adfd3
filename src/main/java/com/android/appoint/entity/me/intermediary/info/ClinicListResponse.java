/*
 * Clinic page: a Total count alongside the list of ClinicListInfo entries.
 */
package com.android.appoint.entity.me.intermediary.info;

import java.util.List;

public class ClinicListResponse {
    public int Total;
    public List<ClinicListInfo> ClinicList;
}
