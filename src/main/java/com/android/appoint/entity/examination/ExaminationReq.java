/*
 * Wraps a single project id, MeId, which the constructor sets.
 */
package com.android.appoint.entity.examination;

/**
 * @Description: ExaminationReq
 */
public class ExaminationReq {
    public int MeId; //项目编号

    public ExaminationReq(int id) {
        MeId = id;
    }
}
