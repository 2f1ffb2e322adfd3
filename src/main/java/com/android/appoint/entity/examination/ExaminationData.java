/*
 * Payload of MedicalDetailsRsp. It gathers the item's details, a display flag, the project type,
 * featured lists, service categories, clinic prices and a QrCode string.
 */
package com.android.appoint.entity.examination;

import com.android.appoint.network.comment.ServiceCategoryListInfo;

import java.util.List;

/**
 * @Description: ExaminationData
 */
public class ExaminationData {
    public MedicalDetails MedicalDetails; //体检详情
    public boolean IsShow; //是否展示信息
    public int ProjectType; //预约项目类型
    /**
     * Each element is itself a wrapper holding a list, so reaching a single item takes two levels
     * of lists.
     */
    public List<ChoicenessMedicalListInfos> ChoicenessMedicalList; //精选体检列表
    /**
     * Uses ServiceCategoryListInfo from the network.comment package, not the home package's
     * ServiceCategoryInfo.
     */
    public List<ServiceCategoryListInfo> ServiceCategoryList;
    public List<MedicalClinicPriceListInfo> MedicalClinicPriceList; //价格列表
    public String QrCode;
}
