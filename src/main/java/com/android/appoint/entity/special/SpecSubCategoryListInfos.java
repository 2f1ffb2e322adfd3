/*
 * Slimmer sub-category entry holding only the SsCId id and its Name.
 */
package com.android.appoint.entity.special;

public class SpecSubCategoryListInfos {

    public int SsCId;

    public String Name;
}
