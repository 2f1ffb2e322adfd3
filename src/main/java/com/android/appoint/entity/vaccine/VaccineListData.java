/*
 * Payload of the vaccine list screen: the banner list plus the category list, each category
 * carrying its own vaccines.
 */
package com.android.appoint.entity.vaccine;

import java.util.List;

public class VaccineListData {

    public List<VaccineBanner> VaccineBannerList;

    public List<VaccineCategroy> VaccineCategoryList;
}
