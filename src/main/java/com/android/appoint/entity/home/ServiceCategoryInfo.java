/*
 * Service category entry with a record id, a display order, an image path and a Url string.
 */
package com.android.appoint.entity.home;

/**
 * @Description: ServiceCategoryInfo
 */

public class ServiceCategoryInfo {
    public int RecordId;
    public int DisplayOrder;
    public String ShowImg;
    public String Url;
}
