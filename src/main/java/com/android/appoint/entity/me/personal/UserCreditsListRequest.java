/*
 * Pairs an int Type with a PageModel; the constructor takes type first, then page, the reverse of
 * the order in PersonalMyAppointmentReq.
 */
package com.android.appoint.entity.me.personal;

import com.android.appoint.entity.PageModel;

/*
 * @描述:我的积分列表接口 传参
 */
public class UserCreditsListRequest {
   public int Type;
    public PageModel Page;

    public UserCreditsListRequest(int type, PageModel page) {
        Type = type;
        Page = page;
    }
}
