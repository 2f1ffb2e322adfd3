/*
 * Gson target for the about-us reply: status, message and one content string.
 */
package com.android.appoint.network.aboutus;

public class AboutUsRsp {
    public int Code;
    public String Message;
    public AboutUsRealData Data;

    public static class AboutUsRealData {
        public String Content;
    }
}
