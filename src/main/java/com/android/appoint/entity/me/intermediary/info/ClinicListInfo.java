/*
 * One clinic entry: id, icon, name, address and remark, all as public fields.
 */
package com.android.appoint.entity.me.intermediary.info;

public class ClinicListInfo {
    public int CId;
    public String Icon;
    public String Name;
    public String Address;
    public String Remark;
}
