/*
 * Sub-category entry with id, name, image string and an integer DisplayOrder.
 */
package com.android.appoint.entity.special;

public class SpecSubCategoryListInfo {

    public int SsCId;

    public String Name;

    public String ShowImg;

    public int DisplayOrder;
}
