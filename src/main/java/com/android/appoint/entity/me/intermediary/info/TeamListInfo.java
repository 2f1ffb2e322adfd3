/*
 * One team member: user id, name, avatar, mobile and a SalesTotal string.
 */
package com.android.appoint.entity.me.intermediary.info;

public class TeamListInfo {
    public int UId;
    public String UserName;
    public String Avatar;
    public String Mobile;
    public String SalesTotal;
}
