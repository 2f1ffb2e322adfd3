/*
 * Holds an int credit balance and a Total beside a list of UserCreditsListInfo records.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.List;

/*
 * @描述:我的积分返回实体
 */
public class UserCreditsListResponse {
    public int UserCredits;
    public int Total;
    public List<UserCreditsListInfo> UserCreditsList;
}
