/*
 * Response whose Data carries the examination list and its banner list side by side.
 */
package com.android.appoint.entity.examination;

import com.android.appoint.entity.BaseRsp;

import java.util.List;

/**
 * @Description: ExaminationListRsp
 */
public class ExaminationListRsp extends BaseRsp {
    public ExaminationListData Data;

    /**
     * Non-static inner class, bound to an enclosing ExaminationListRsp.
     */
    public class ExaminationListData {
        public List<ExaminationInfo> MedicalList;
        public List<ExaminationBanner> MedicalBannerList;
    }
}
