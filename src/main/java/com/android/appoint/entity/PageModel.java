/*
 * Holds a page index and a page size. Every request class here that builds one passes 10 as the
 * size.
 */
package com.android.appoint.entity;

/**
 * @Description: PageModel
 */
public class PageModel {
    public int PageIndex;
    public int PageSize;

    public PageModel(int index, int size) {
        PageIndex = index;
        PageSize = size;
    }
}
