package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.appoint.AppTest;
import com.android.appoint.config.BaseInfo;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The first-run guide pages to its last page, shows the start button, and opens login; later
 * starts skip the guide, to login without a stored token and to the main screen with one.
 */
public class SplashActivityTest extends AppTest {

    @Test
    public void guideShowsOnceThenStartOpensLoginOrMain() throws Exception {
        // A new install: no login held in memory from an earlier test.
        Field instance = BaseInfo.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View start = activity.findViewById(R.id.splash_btn);
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals(LoginActivity.class, restart());
        login(NORMAL_MOBILE);
        assertEquals(MainActivity.class, restart());
    }

    /** Starts the app again and returns the screen that it goes on to, past a closed guide. */
    private static Class<?> restart() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
