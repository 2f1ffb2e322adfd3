// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.TextObject (no registry serves this
// API): the text part of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
