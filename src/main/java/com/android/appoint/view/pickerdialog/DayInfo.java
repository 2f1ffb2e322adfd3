/*
 * Serializable date-and-hour holder with a month-length helper.
 */
package com.android.appoint.view.pickerdialog;

import java.io.Serializable;
import java.util.Calendar;

public class DayInfo implements Serializable {
    /**
     * 年
     */
    public int mDayYear;
    /**
     * 月
     */
    public int mDayMonth;
    /**
     * 日
     */
    public int mDay;
    /**
     * 小时
     */
    public int mDayTime;
    /**
     * 月-总天数
     */
    public int mDayMonthDays;

    /**
     * Converts the 1-based month, sets day 1, then rolls the date back by one, which wraps to the
     * month's last day: 2023 and 2 give 28.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1);
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.roll(Calendar.DATE, -1);
        int maxDate = time.get(Calendar.DATE);
        return maxDate;
    }
}
