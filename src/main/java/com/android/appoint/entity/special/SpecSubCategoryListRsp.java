/*
 * Response whose Data holds an IsRead flag and a list of sub-category entries; it has the same
 * shape as SpecSubCategoryProRsp, and its inner class is non-static.
 */
package com.android.appoint.entity.special;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class SpecSubCategoryListRsp  extends BaseRsp {

    public SpecSubCategoryListData Data;

    public class SpecSubCategoryListData {
        public boolean IsRead;

        public List<SpecSubCategoryListInfo> SpecSubCategoryList;
    }
}
