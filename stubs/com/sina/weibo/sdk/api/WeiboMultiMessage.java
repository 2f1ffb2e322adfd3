// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage (no registry
// serves this API): a share made of a text and an image part.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
