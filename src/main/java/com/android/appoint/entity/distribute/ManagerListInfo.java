/*
 * One manager row, with an id, a name and a user count.
 */
package com.android.appoint.entity.distribute;

public class ManagerListInfo {
    public int ManagerId;
    public String UserName;
    public int UserCount;
}
