/*
 * Base screen for the app's activities. onCreate requests portrait first (except on API 26 for
 * translucent or floating windows), then lets the parent class create the activity, caches the
 * context, colours the status bar, and calls initLayout and then requestData. setContentView binds
 * annotated views right after inflation, and onDestroy releases that binding. A static helper
 * rescales the display metrics of the application and of an activity so that the screen width
 * spans 360 density units.
 */
package com.android.appoint.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.common.R;
import com.android.common.base.BaseRxActivity;

import java.lang.reflect.Method;

public abstract class BaseActivity extends BaseRxActivity {

    private static final String TAG = "BaseActivity";

    protected Unbinder mUnbinder;   //绑定视图
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the orientation request is made before the parent class
        // sets up the activity.
        setRequestedOrientation();//强制竖屏
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setStateBarColor();
        initLayout();
        // Called after initLayout, so data loading starts only once the layout step has run.
        requestData();
    }

    public void setStateBarColor() {
        setStateBarColor(R.color.color_ffb34f);
    }

    public void setStateBarColor(@ColorRes int id) {
        // Status bar colouring needs API 21; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Clear translucent status bar
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(id));
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens right after inflation so the bound views exist; the Unbinder is kept so
        // onDestroy can release it.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 在8.0上若当前Activity为Translucent或者Floating，就不强制竖屏
     */
    private void setRequestedOrientation() {
        // Portrait is requested on every version except 26; on 26 it is skipped only when the
        // window theme is translucent or floating.
        if (Build.VERSION.SDK_INT != 26 || !isTranslucentOrFloating()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and ActivityInfo method through reflection;
            // any failure, such as a missing class, field or method, is caught and yields false,
            // so portrait is then requested.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Design width in density units: the screen's pixel width divided by this gives the new
     * density.
     */
    private static float WITH_DP = 360;
    private static float sNoncompatDesity;
    private static float sNoncompatScaleDesity;

    private static void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The starting density and scaled density are captured only on the first call, while the
        // static is still zero, and the callback keeps the scaled value current when the font
        // scale changes.
        if (sNoncompatDesity == 0) {
            sNoncompatDesity = appDisplayMetrics.density;
            sNoncompatScaleDesity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaleDesity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Example: 1080 px / 360 gives density 3.0 and densityDpi 480; with a starting density of
        // 2.75 and scaledDensity of 3.025 (font scale 1.1), scaledDensity becomes 3.0 × 1.1 = 3.3.
        final float targetDensity = appDisplayMetrics.widthPixels / WITH_DP;
        final float targetScaleDensity = targetDensity * (sNoncompatScaleDesity / sNoncompatDesity);
        final int targetDensityDpi = (int) (160 * targetDensity);

        // Application and activity metrics both get the same values, so resources resolved through
        // either context use one density.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaleDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

}
