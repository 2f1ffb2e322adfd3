/*
 * One article category with an id, a name and a display order. Its IsSelected flag starts false.
 */
package com.android.appoint.entity.home;

public class ArticleCategoryItem {
    public int AcId;
    public String Name;
    public int DisplayOrder;

    public boolean IsSelected;
}
