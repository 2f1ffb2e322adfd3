/*
 * Reads screen metrics for layout code: the system status bar height and the width of an
 * activity's default display, both in pixels.
 */
package com.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidUtil {

    /**
     * 获取状态栏高度(px), 取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        // getIdentifier returns 0 when the system resource does not exist, so the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the activity's default display; widthPixels is the current width in
        // pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
