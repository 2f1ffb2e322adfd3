/*
 * Sub-type entry pairing a TypeId with its display Name.
 */
package com.android.appoint.entity.special;

public class SpecSubTypeListInfo {

    public int TypeId;

    public String Name;
}
