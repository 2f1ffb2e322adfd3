/*
 * One credit record: a Type code, a description, an int credit amount, two time strings and a
 * record id; PersonalMyScoreList holds the same fields but uses float for credits.
 */
package com.android.appoint.entity.me.personal.info;

/*
 *  @描述:我的积分实体
 */
public class UserCreditsListInfo {
    public int Type;
    public String Description;
    public int Credits;
    public String AddTime;
    public String AddTimeStr;
    public int RecordId;
}
