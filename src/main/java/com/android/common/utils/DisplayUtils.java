/*
 * Converts dp values to pixels by screen density, rounding to the nearest pixel, and reads the
 * screen width in pixels.
 */
package com.android.common.utils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp转px, 按系统的屏幕密度
     */
    public static int dip2px(float dpValue) {
        // System Resources need no Context, so this overload can be called from anywhere.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
