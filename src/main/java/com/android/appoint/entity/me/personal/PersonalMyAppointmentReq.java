/*
 * Pairs a PageModel with an int State filter; the constructor sets both, page first, then state.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.PageModel;

/*
 * @描述:我的预约信息传参
 */
public class PersonalMyAppointmentReq {
    public PageModel Page;
    public int State;

    public PersonalMyAppointmentReq(PageModel page, int state) {
        Page = page;
        State = state;
    }
}
