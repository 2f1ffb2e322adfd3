/*
 * One clinic's price entry. Price is a float, so decimal amounts may not be held exactly.
 */
package com.android.appoint.entity.examination;

/**
 * @Description: MedicalClinicPriceListInfo
 */
public class MedicalClinicPriceListInfo {
    public int CId;
    public String Name;
    public float Price;
}
