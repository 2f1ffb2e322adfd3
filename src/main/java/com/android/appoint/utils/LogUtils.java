/*
 * Logs a message at error level with the title as the tag, gated by a compile-time constant
 * switch.
 */
package com.android.appoint.utils;

import android.util.Log;

public class LogUtils {
        private static final boolean isLog = true;
        public static void Logs(String title,String content) {
            if (isLog) {
                Log.e(title, content);
            }
        }

}
