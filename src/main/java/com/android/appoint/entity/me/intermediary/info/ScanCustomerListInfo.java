/*
 * One scanned customer: user id, avatar and name.
 */
package com.android.appoint.entity.me.intermediary.info;

public class ScanCustomerListInfo {
    public int UId;
    public String Avatar;
    public String Name;
}
