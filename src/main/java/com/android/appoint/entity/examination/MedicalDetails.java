package com.android.appoint.entity.examination;

import java.util.List;

/**
 * @Description: MedicalDetails
 */
public class MedicalDetails {
    public int MeId; //项目编号
    public String Name; //项目名称
    public String ShowImg; //展示图片路径
    public String Sketch; //简述
    public String Description; //项目描述
    public String BookingInformation; //预约指南
    /**
     * Image paths shown as this product's banner carousel.
     */
    public List<String> BannerList; //体检产品 banner
}
