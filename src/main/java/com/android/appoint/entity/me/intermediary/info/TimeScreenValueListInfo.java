/*
 * One filter choice: a ValueId with its Value string.
 */
package com.android.appoint.entity.me.intermediary.info;

public class TimeScreenValueListInfo {
    public int ValueId;
    public String Value;
}
