package com.quatezo.Hook.AMSHook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.os.Handler;

import com.android.appoint.activities.LoginActivity;
import com.android.appoint.activities.SplashActivity;
import com.pelmeto.yuyuedao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * AMSHookHelper.attachContext() on Android 15 under Robolectric: it puts its instrumentation and
 * its mH callback into ActivityThread, logs that the old ActivityManagerNative.gDefault hook is
 * not there, and the app's screens still start through its instrumentation.
 */
@RunWith(RobolectricTestRunner.class)
public class AMSHookHelperTest {
    private ActivityThread mThread;
    private Instrumentation mSystemInstrumentation;

    @After
    public void unhook() {
        // Robolectric's teardown calls finish() on the thread's instrumentation, which needs its own.
        ReflectionHelpers.setField(mThread, "mInstrumentation", mSystemInstrumentation);
        ReflectionHelpers.setField(ReflectionHelpers.getField(mThread, "mH"), "mCallback", null);
        ReflectionHelpers.setStaticField(ActivityThread.class, "DEBUG_MESSAGES", false);
    }

    @Test
    public void attachContextHooksTheThreadAndScreensStillStart() {
        mThread = ActivityThread.currentActivityThread();
        mSystemInstrumentation = mThread.getInstrumentation();

        AMSHookHelper.attachContext();

        assertTrue(mThread.getInstrumentation() instanceof AMSHookInstrumentation);
        Handler mH = ReflectionHelpers.getField(mThread, "mH");
        assertEquals("HandlerCallback", ReflectionHelpers.getField(mH, "mCallback").getClass().getSimpleName());
        assertTrue(logged("HookAMSHelper", "startActivityHook success"));
        assertTrue(logged("HookAMSHelper", "activityLifeHook failed,e = java.lang.NoSuchFieldException: gDefault"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(logged("XHRInstrumentation", "callActivityOnCreate"));
        assertTrue(logged("XHRInstrumentation", "XHRInstrumentation start activity"));
        // The hook hands the start on to the instrumentation it replaced, which records it.
        ReflectionHelpers.setField(mThread, "mInstrumentation", mSystemInstrumentation);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
