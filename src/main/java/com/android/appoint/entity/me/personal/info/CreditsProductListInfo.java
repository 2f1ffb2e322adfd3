/*
 * One exchangeable product: its id CpId, its cost in credits, a name and an image string.
 */
package com.android.appoint.entity.me.personal.info;

/*
 * @描述:我能兑换列表 实体
 */
public class CreditsProductListInfo {
    public int CpId;
    public int Credits;//积分
    public String Name;
    public String ShowImg;
}
