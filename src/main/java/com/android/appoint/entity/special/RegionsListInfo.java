/*
 * Region entry pairing a RegionId with its display Name.
 */
package com.android.appoint.entity.special;

public class RegionsListInfo {

    public int RegionId;

    public String Name;
}
