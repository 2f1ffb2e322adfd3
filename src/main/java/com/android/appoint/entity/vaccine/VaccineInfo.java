/*
 * Vaccine entry usable in a multi-type recycler list: getItemType reports the public itemType
 * field, and VaccineBannerList holds its banners.
 */
package com.android.appoint.entity.vaccine;

import com.android.common.recycleview.entity.MultiItemEntity;

import java.util.List;

public class VaccineInfo implements MultiItemEntity {

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Defaults to 0 unless assigned; getItemType returns it unchanged.
     */
    public int itemType;

    public int VId;

    public String Name;

    public String ShowImg;

    public List<VaccineBanner> VaccineBannerList;
}
