/*
 * Public-field holder for one list entry: ids, an image string, a jump type and a display order.
 */
package com.android.appoint.network.comment;

public class ServiceCategoryListInfo {
    public int Id;
    public String ShowImg;
    public int JumpType;
    public int RecordId;
    public int DisplayOrder;
}
