/*
 * A null-safe emptiness check; a string of spaces counts as not empty.
 */
package com.android.common.utils;

public class StringUtils {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
