/*
 * Banner entry with the same five fields as IndexBannerInfo and IndexAdvertInfo. It is a separate
 * type, so values must be copied field by field to move between them.
 */
package com.android.appoint.entity.examination;

/**
 * @Description: 推荐的 banner
 */
public class ExaminationBanner {
    public int Id;
    public int JumpType;
    public int RecordId;
    public int DisplayOrder;
    public String ShowImg;
}
