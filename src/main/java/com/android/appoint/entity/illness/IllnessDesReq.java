/*
 * Request describing an illness, with a name, a gender, a category id, a visit date and its date
 * type, and a free-text description. One constructor sets all of them.
 */
package com.android.appoint.entity.illness;

/**
 * @Description: IllnessDesReq
 */
public class IllnessDesReq {
    public String Name;		//姓名
    public int Gender;		//性别
    public int SsCId;
    public String VisitTime;		//就诊日期
    public int VisitTimeType; //就诊日期类型
    public String Description;		//病情描述

    /**
     * Arguments map in order: category goes into SsCId and timeType into VisitTimeType. Gender,
     * category and timeType are all int, so a swapped order still compiles but sends the wrong
     * values.
     */
    public IllnessDesReq(String name, int gender, int category, String visit, int timeType, String des) {
        Name = name;
        Gender = gender;
        SsCId = category;
        VisitTime = visit;
        VisitTimeType = timeType;
        Description = des;
    }
}
