/*
 * Holds the action names and extra keys used to pass WeChat results from WXEntryActivity to
 * receivers; both response-code keys use the same text.
 */
package com.pelmeto.yuyuedao.wxapi;

public class WxUtils {

    //分享广播
    public static String WXENTRYACTIVITYLOGIN = "wxloginreceiver";
    public static String WXENTRYACTIVITYLOGINCODE = "code";
    public static String WXENTRYACTIVITYSHARE = "wxsharereceiver";
    public static String WXPAYENTRYACTIVITYRESPONECODE = "responecode";
    public static String WXPAYRECEIVER = "wxpayreceiver";
    public static String WXWXENTRYACTIVITYRESPONECODE = "responecode";

}
