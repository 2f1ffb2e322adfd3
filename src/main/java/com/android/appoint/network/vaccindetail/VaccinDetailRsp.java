/*
 * Gson target for the vaccine-detail response: an outer Code and Message envelope whose Data holds
 * the detail record, price rows, featured items and value-added service categories. Field names
 * must match the JSON keys exactly, because Gson binds by field name and no annotations are used.
 */
package com.android.appoint.network.vaccindetail;

import com.android.appoint.network.comment.ServiceCategoryListInfo;

import java.util.ArrayList;

public class VaccinDetailRsp {
    public int Code;
    public String Message;
    public VaccinDetailRspData Data;

    public static class VaccinDetailRspData{
        public VaccinDetailData VaccineDetails;//明细
        public boolean IsShow;//是否显示购买按钮
        public int ProjectType;//项目类型1疫苗2服务项目
        public String QrCode;//二维码地址
        public ArrayList<VaccinePriceListInfo> VaccinePriceList;//疫苗价格信息列表信息
        public ArrayList<ChoicenessVaccineListInfos> ChoicenessVaccineList;//精选项目列表信息
        public ArrayList<ServiceCategoryListInfo> ServiceCategoryList;//增值服务列表信息
    }

    public static class VaccinDetailData{
        public int VId;
        public int VcId;//疫苗品牌
        public String Name;//疫苗名称
        public String ShowImg;
        public int Number;
        public String Description;//简介
        public String BookingInformation;//预约信息
        public ArrayList<String> BannerList;
    }

    public static class VaccinePriceListInfo{
        public int CId;//门诊id
        public String Name;//限时OR常规价格
        public int Number;//数字
        public float Price;//预约价格
    }

    /**
     * Each element wraps its own list, so the JSON holds a list of lists; an empty array yields an
     * empty ArrayList, while a missing key leaves null.
     */
    public static class ChoicenessVaccineListInfos{
        public ArrayList<ChoicenessVaccineListInfo> ChoicenessVaccineList;
    }

    public static class ChoicenessVaccineListInfo{
        public int VId;//疫苗ID
        public int CId;//门诊ID
        public int ProjectType;
        public String Name;//疫苗名称
        public String ShowImg;//图片地址
        public String Clinic;//门诊名称
    }
}
