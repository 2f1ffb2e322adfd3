/*
 * Flat record for one specialized subject list entry, mostly strings, plus the integer key SsId
 * and two float fields.
 */
package com.android.appoint.entity.special;

public class SpecializedSubjectListInfo {

    public int SsId;
    public String ShowImg;
    public String Name;
    public String SsCate;
    //职称
    public String Achievement;
    //类型
    public String Type;
    //院区
    public String CName;
    public String Qualification;
    public float Attitude;
    public float CurativeEffect;
}
