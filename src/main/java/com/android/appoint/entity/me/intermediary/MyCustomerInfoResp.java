/*
 * Customer list response; Data carries a Total and the CustomerList of CustomerListInfo entries.
 */
package com.android.appoint.entity.me.intermediary;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.me.intermediary.info.CustomerListResponse;

//我的客户
public class MyCustomerInfoResp extends BaseRsp {
    public CustomerListResponse Data;
}
