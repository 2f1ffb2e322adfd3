package com.android.appoint.entity.me.personal.info;

public class SeeDoctorMessage {
    /*
     * RId : 预约id
     * Mediation : 待就诊id
     * Name : 用户的名字
     * Address : 医院地址
     * Clinic : 门诊信息
     * ReTime : 预约时间
     * State : 预约状态
     * ProjectName : 项目名称
     */
    public int RId;
    public String Mediation;
    public String Name;
    public String Address;
    public String Clinic;
    public String ReTime;
    public String State;
    public String ProjectName;
    //客户端扩展

    /**
     * 当前是否选择状态
     */
    public boolean IsSelect;
}
