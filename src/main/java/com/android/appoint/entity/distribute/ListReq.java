/*
 * Paging request that also carries a random string field.
 */
package com.android.appoint.entity.distribute;

import com.android.appoint.entity.PageModel;

public class ListReq {
    public PageModel Page;
    public String random; //随机串

    /**
     * ListReq(3) gives Page.PageIndex 3 and Page.PageSize 10, while random stays null.
     */
    public ListReq(int index) {
        Page = new PageModel(index, 10);
    }

    /**
     * Leaves both Page and random null.
     */
    public ListReq() {

    }
}
