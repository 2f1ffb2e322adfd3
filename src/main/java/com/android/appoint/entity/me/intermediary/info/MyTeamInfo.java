/*
 * Team summary totals, every one held as a String rather than a number.
 */
package com.android.appoint.entity.me.intermediary.info;

public class MyTeamInfo {
    public String CommissionTotal;
    public String SalesTotal;
    public String YearCommissionTotal;
    public String CommissionTotalAndManager;
}
