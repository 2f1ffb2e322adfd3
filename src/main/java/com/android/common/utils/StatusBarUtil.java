/*
 * Configures an activity's status bar: content laid out under a transparent bar, dark or light bar
 * icons, and a bar colour, with separate paths for API 19, 21 and 23. setGeneralStatusTheme chains
 * the other methods. Their order matters because setTranslucentStatus replaces the decor view's
 * system UI flags, while setStatusBarDarkTheme only adds to or removes from the flags already
 * present.
 */
package com.android.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具: 沉浸式(透明)状态栏, 状态栏颜色和状态栏文字的深浅
 */
public class StatusBarUtil {

    /**
     * 一般的状态栏样式: 内容留出状态栏, 透明状态栏, 深色文字; 设不了深色文字时用半透明黑色状态栏
     */
    public static void setGeneralStatusTheme(Activity activity) {
        // setContentView must already have run; otherwise there is no root child to update.
        setRootViewFitsSystemWindows(activity, true);
        setTranslucentStatus(activity);
        // Below API 23 the icons stay light, so a darkened bar keeps them readable. Below API 21,
        // setStatusBarColor does nothing.
        if (!setStatusBarDarkTheme(activity, true)) {
            // This is an ARGB int: black with an alpha of 0x55 out of 0xFF.
            setStatusBarColor(activity, 0x55000000);
        }
    }

    /**
     * 设置根布局是否给状态栏留出位置
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup winContent = (ViewGroup) activity.findViewById(android.R.id.content);
        // If no content has been set yet, the call does nothing.
        if (winContent.getChildCount() > 0) {
            View rootView = winContent.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }

    /**
     * 设置透明状态栏, 内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would keep its own scrim and stop setStatusBarColor from
            // showing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // This replaces every system UI flag, so a light-status-bar flag set earlier is
            // cleared; call setStatusBarDarkTheme after this.
            decorView.setSystemUiVisibility(option);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 offers no bar colour; the system draws its own translucent background.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏文字深色(dark为true)或浅色, 6.0以下设不了时返回false
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so the layout
            // flags set by setTranslucentStatus survive.
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
            return true;
        }
        return false;
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        // colorId is passed on as a colour value, not a resource id; below API 21 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(colorId);
        }
    }
}
