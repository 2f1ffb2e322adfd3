/*
 * Response whose Data is the ExaminationData payload.
 */
package com.android.appoint.entity.examination;

import com.android.appoint.entity.BaseRsp;

/**
 * @Description: MedicalDetailsRsp
 */
public class MedicalDetailsRsp extends BaseRsp {
    public ExaminationData Data;
}
