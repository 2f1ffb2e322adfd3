/*
 * Paged search response: Data holds the result rows and an integer Total; the inner class is
 * non-static.
 */
package com.android.appoint.entity.search;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class SearchListRsp extends BaseRsp {

    public SearchListData Data;

    public class SearchListData {
        public List<SearchInfo> SearchList;

        public int Total;
    }

}
