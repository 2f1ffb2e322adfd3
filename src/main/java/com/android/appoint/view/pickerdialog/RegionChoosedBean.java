/*
 * Plain result holder that the picker fills on confirm and hands to its listener.
 */
package com.android.appoint.view.pickerdialog;

public class RegionChoosedBean {
    /**
     * 选中的年
     */
    public int mYear;
    /**
     * 选中的月
     */
    public int mMonth;
    /**
     * 选中的天
     */
    public int mDay;
    /**
     * 选中月的天数
     */
    public int mSelectedDayMonthDays;
}
