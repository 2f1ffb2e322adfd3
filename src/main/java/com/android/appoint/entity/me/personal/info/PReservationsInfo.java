/*
 * Plain fields for one reservation summary: an id, user name, times, clinic, title, and a
 * follow-up contact's name and mobile.
 */
package com.android.appoint.entity.me.personal.info;

/*
 * @描述:最近预约信息
 */
public class PReservationsInfo {
    public int RId;
    public String UserName;
    public String Times;
    public String Clinic;
    public String Title;
    public String FollowName;
    public String FollowMobile;
}
