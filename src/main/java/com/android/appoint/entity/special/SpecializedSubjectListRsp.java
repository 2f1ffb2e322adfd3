/*
 * Paged response whose Data holds the specialized subject entries and an integer Total; the inner
 * data class is non-static.
 */
package com.android.appoint.entity.special;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

public class SpecializedSubjectListRsp extends BaseRsp {


    public SpecializedSubjectListData Data;

    public class SpecializedSubjectListData {
        public List<SpecializedSubjectListInfo> SpecializedSubjectList;

        public int Total;
    }
}
