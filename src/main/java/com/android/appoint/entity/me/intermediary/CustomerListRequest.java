/*
 * Paged customer-list request filtered by RlId, where 0 and -1 carry the special meanings noted on
 * the field.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.PageModel;

//客户列表
public class CustomerListRequest {
    public int RlId;//0（全部）；-1（待跟进）；其他传对应值
    public PageModel Page;

    public CustomerListRequest(int rlId, PageModel page) {
        RlId = rlId;
        Page = page;
    }
}
