/*
 * Pairs an int Total with a list of UserExchangeListInfo records.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.List;

/*
 * @描述:我的已完成兑换数据实体
 */
public class UserExchangeListResponse {
    public int Total;
    public List<UserExchangeListInfo> UserExchangeList;
}
