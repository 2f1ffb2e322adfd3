/*
 * Response whose Data holds an agreement Content string and a Mobile string.
 */
package com.android.appoint.entity.home;

import com.android.appoint.entity.BaseRsp;

public class AgreementRsp extends BaseRsp {
    public AgreementContent Data;

    /**
     * Non-static inner class, so it needs an enclosing AgreementRsp.
     */
    public class AgreementContent {
        public String Content;
        public String Mobile;
    }
}
