/*
 * Response whose Data wraps a single SearchConditionsInfo; the inner data class is non-static, so
 * each instance belongs to an enclosing response object.
 */
package com.android.appoint.entity.search;

import com.android.appoint.entity.BaseRsp;

public class SearchConditionsListRsp extends BaseRsp {

    public SearchConditionsListData Data;

    public class SearchConditionsListData {

        public SearchConditionsInfo SearchConditionsInfo;

    }
}
