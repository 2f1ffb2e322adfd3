package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.appoint.network.SharePreferenceHelper;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J1: the first-run guide pages to its last page, shows the start button, and opens login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void lastGuidePageShowsStartButtonThatOpensLogin() {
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
        assertEquals(false, SharePreferenceHelper.getInstance().getObjectData("app_first_start", true));
    }
}
