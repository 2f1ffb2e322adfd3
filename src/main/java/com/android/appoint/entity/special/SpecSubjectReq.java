/*
 * Request for a page of specialized subjects filtered by region, sub-category and type ids, with
 * paging built from the caller's page index.
 */
package com.android.appoint.entity.special;

import com.android.appoint.entity.PageModel;

public class SpecSubjectReq {

    public SpecSubjectReq(int regionId, int ssCId, int typeId,int pageIndex) {

        RegionId = regionId;
        SsCId = ssCId;
        TypeId = typeId;
        // Only pageIndex comes from the caller; the second PageModel argument is always 10.
        Page =  new PageModel(pageIndex,10);
    }

    public int RegionId;

    public int SsCId;

    public int TypeId;

    public PageModel Page;
}
