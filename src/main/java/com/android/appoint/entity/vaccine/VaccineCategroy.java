/*
 * Vaccine category holding its id, ordering value, name and the vaccines listed under it.
 */
package com.android.appoint.entity.vaccine;

import java.util.List;

public class VaccineCategroy {

    public int VcId;

    public int DisplayOrder;

    public String Name;

    public List<VaccineInfo> VaccineList;
}
