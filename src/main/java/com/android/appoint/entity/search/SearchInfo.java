/*
 * Flat record for one search result row, mostly ids and strings; three boolean Is* fields sit
 * beside RemainNum, Price and Number.
 */
package com.android.appoint.entity.search;

public class SearchInfo {

    public int Id;

    public String ShowImg;

    public String Name;

    public String Clinic;

    public String SpecSubCategory;

    public int JumpType;

    public int CId;

    public int Number;

    public boolean IsRemainNum;

    public int RemainNum;

    public String AddTime;

    public boolean IsPrice;

    public float Price;

    public boolean IsNumber;
}
