/*
 * Wraps one list of ChoicenessMedicalListInfo, so a list of these forms a list of lists.
 */
package com.android.appoint.entity.examination;

import java.util.List;

/**
 * @Description: 精选体检列表信息
 */
public class ChoicenessMedicalListInfos {
    public List<ChoicenessMedicalListInfo> ChoicenessMedicalList;
}
