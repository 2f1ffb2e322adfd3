/*
 * One user entry with an id, a name and an avatar string.
 */
package com.android.appoint.entity.distribute;

public class WaitForDistributionListInfo {
    public int UId;
    public String UserName;
    public String Avatar;

    /**
     * Unlike the other fields, this name is lower-case. It starts false, and nothing here sets it.
     */
    public boolean isSelected;
}
