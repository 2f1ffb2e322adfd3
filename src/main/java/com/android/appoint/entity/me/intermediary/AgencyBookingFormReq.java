/*
 * Paged request for booking forms filtered by an int State; the constructor takes state first,
 * then page.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.PageModel;

//获取中介预约单
public class AgencyBookingFormReq {
    public PageModel Page;
    public int State;

    public AgencyBookingFormReq(int state, PageModel page) {
        State = state;
        Page = page;
    }
}
