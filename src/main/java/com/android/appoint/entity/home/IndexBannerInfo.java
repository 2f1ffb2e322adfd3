/*
 * Banner entry with the same fields as IndexAdvertInfo and ExaminationBanner, but a distinct type.
 */
package com.android.appoint.entity.home;

/**
 * @Description: IndexBannerInfo
 */
public class IndexBannerInfo {
    public int Id;
    public int JumpType;
    public int RecordId;
    public int DisplayOrder;
    public String ShowImg;
}
