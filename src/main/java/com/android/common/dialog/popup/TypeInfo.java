/*
 * Plain list item: display Name, which the adapter matches on, plus id.
 */
package com.android.common.dialog.popup;

/**
 * Type item，用于PopWindow
 */
public class TypeInfo   {
    public String Name;
    public int id;
}
