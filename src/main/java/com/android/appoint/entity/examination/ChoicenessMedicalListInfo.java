/*
 * One featured medical examination item. It links an examination MeId to a clinic CId and uses
 * ProjectType for the booking project type.
 */
package com.android.appoint.entity.examination;

/**
 * @Description: 精选体检列表 model
 */
public class ChoicenessMedicalListInfo {
    public int MeId;
    public int CId;
    public int ProjectType; //预约项目类型
    public String ShowImg;
    public String Name;
    public String Clinic;
}
