/*
 * Response whose Data is a nested DataRsp carrying a single Content string.
 */
package com.android.appoint.entity.me;

import com.android.appoint.entity.BaseRsp;

public class ServiceOrdinanceInfoResp extends BaseRsp {
    public DataRsp Data;

    public static class DataRsp {
        public String Content;
    }
}
