/*
 * Carries one ManagerId and a list of user ids. With no constructor, both start unset.
 */
package com.android.appoint.entity.distribute;

import java.util.List;

public class DistributeUserReq {
    public int ManagerId;
    public List<Integer> UIdList;
}
