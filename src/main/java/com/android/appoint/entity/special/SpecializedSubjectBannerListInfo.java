/*
 * Banner entry with an image, an ordering value and integer JumpType and RecordId fields.
 */
package com.android.appoint.entity.special;

public class SpecializedSubjectBannerListInfo {

    public int Id;

    public String ShowImg;

    public int JumpType;

    public int RecordId;

    public int DisplayOrder;
}
