/*
 * Response whose Data holds the list of banner entries for the specialized subject screen; the
 * inner class is non-static.
 */
package com.android.appoint.entity.special;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class SpecializedBannerRsp extends BaseRsp {

    public SpecializedBannerData Data;


    public class SpecializedBannerData {
        public List<SpecializedSubjectBannerListInfo> SpecializedSubjectBannerList;

    }

}
