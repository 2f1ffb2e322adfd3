/*
 * Pairs an int Total with a list of UserReservationListInfo rows.
 */
package com.android.appoint.entity.me.personal.info;

import java.util.List;

/*
 * @描述:我的预约数据实体
 */
public class UserReservationInfo {
    public int Total;
    public List<UserReservationListInfo> UserReservationList;
}
