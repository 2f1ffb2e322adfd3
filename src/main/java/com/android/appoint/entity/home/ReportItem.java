/*
 * One report entry with an id, report and name strings, time, seen-time and size kept as text
 * rather than parsed values, a user name and an IsReport flag.
 */
package com.android.appoint.entity.home;

public class ReportItem {
    public int RId;
    public String Report;
    public String ReportName;
    public String Time;
    public String SeeTime;
    public String Size;
    public String UserName;
    public boolean IsReport;
}
