package com.android.appoint.entity.me.personal.info;

/*
 * @描述:市场经理数据（其他用户为空）
 */
public class PManagerInfo {
    public String MonthResults;//月业绩
    public String QuarterlyResults;//季度业绩
    public String YearResults;//年度业绩
    public int ReservationNum;//完成预约量
}
