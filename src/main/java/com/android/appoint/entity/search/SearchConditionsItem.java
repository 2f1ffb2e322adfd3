/*
 * One selectable search condition: an integer Id, a display Name and a selected flag.
 */
package com.android.appoint.entity.search;

public class SearchConditionsItem {

    public int Id;

    public boolean IsSelected;

    public String Name;

}
