/*
 * Serializable bundle of what a share needs: item id, thumbnail and its size, title, description,
 * local and user ids, and a QR code link.
 */
package com.android.appoint.bean;

import java.io.Serializable;

public class ShareExtraData implements Serializable {

    public int ArtId;   //vaccin_id/project_id/article_id
    public String showImg;  //缩略图
    public int imageWith;   //缩略图宽
    public int imageHeight; //缩略图高
    public String ProjectName;  //分享出去的题目（疫苗或服务）
    public String ProjectDetail;    //分享出去的描述（疫苗或服务）
    public int vId; //本地vid
    public int uId; //用户id
    public int meid;
    public String QrCode;   //二维码链接

}
