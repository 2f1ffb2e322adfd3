/*
 * Response whose Data holds an IsRead flag and a list of sub-category entries; it has the same
 * shape as SpecSubCategoryListRsp, and its inner class is non-static.
 */
package com.android.appoint.entity.special;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class SpecSubCategoryProRsp extends BaseRsp {

    public SpecSubCategoryData Data;

    public class SpecSubCategoryData {
        public boolean IsRead;

        public List<SpecSubCategoryListInfo> SpecSubCategoryList;
    }

}
