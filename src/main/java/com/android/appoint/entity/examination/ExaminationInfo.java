package com.android.appoint.entity.examination;

/**
 * @Description: ExaminationInfo
 */
public class ExaminationInfo {
    /**
     * Id passed to ExaminationReq to load details.
     */
    public int MeId;
    public String Name; //项目名称
    public String ShowImg; //展示图片路径
    public int DisplayOrder; //显示顺序
}
