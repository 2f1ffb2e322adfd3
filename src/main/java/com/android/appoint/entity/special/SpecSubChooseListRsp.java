/*
 * Response that returns three option lists at once in Data: slim sub-categories, sub-types and
 * regions, each as id and name pairs. The inner class is non-static.
 */
package com.android.appoint.entity.special;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class SpecSubChooseListRsp extends BaseRsp {

    public SpecSubChooseListData Data;

    public class SpecSubChooseListData {

        public List<SpecSubCategoryListInfos> SpecSubCategoryList;

        public List<SpecSubTypeListInfo> SpecSubTypeList;

        public List<RegionsListInfo> RegionsList;
    }
}
