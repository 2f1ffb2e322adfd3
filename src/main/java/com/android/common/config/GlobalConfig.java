/*
 * Holds app-wide constants: app identifiers and signing key, crash-reporting keys, a debug switch,
 * the API base address, the shared-preferences file name and HTTP timeouts. BASE_URL and both
 * timeouts are not final, so other code can reassign them at runtime.
 */
package com.android.common.config;

/**
 * 全局配置参数
 *
 */
public class GlobalConfig {
    public static final String APPID = "YOUR_APP_ID";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** for Bugly */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";

    /** for debug */
    public static final boolean DEBUG = true;

    /** 域名配置 */
    public static String BASE_URL = "https://api.appoint.example/api";

    /** SharedPreference文件名称 */
    public static final String SHARE_PREFERENCE_FILE_NAME = "appoint";

    /** HTTP请求相关 */
    public static int HTTP_CONNECT_TIME_OUT = 15;
    public static int HTTP_READ_TIME_OUT = 15;

}
