/*
 * Wraps one int category id, AcId, which the constructor sets.
 */
package com.android.appoint.entity.home;

/**
 * @Description: IndexArticleCategoryReq
 */
public class IndexArticleCategoryReq {
    public int AcId; //类别编号

    public IndexArticleCategoryReq(int id) {
        AcId = id;
    }
}
