/*
 * Carries an int RId and a String Message; the constructor parameters share the field names, so it
 * assigns through this.
 */
package com.android.appoint.entity.me.personal;

/*
 * @描述:用户保存评论传参
 */
public class UserReviewsRequest {
    public int RId;
    public String Message;

    public UserReviewsRequest(int RId, String Message) {
        this.RId = RId;
        this.Message = Message;
    }
}
