/*
 * Checks MainActivity's three-page pager and its tab strip. It covers the adapter's pages in
 * order, tab taps moving the pager, the me tab label carrying the seeded unseen-scan count, and
 * the inner me pager settling on its second page for an agency account. The second test restarts
 * the test server so the stored token is unknown, and expects the main screen to finish and start
 * LoginActivity.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.fragment.CooperateFragment;
import com.android.appoint.fragment.HomeFragment;
import com.android.appoint.fragment.TabMeFragment;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The main tabs switch on tap; the me tab shows the agency page and the new scan count. */
public class MainActivityTest extends AppTest {

    @Test
    public void meTabShowsAgencyPageAndNewScanCount() throws Exception {
        // Asserting "ok" makes a failed login stop the test here, not in the tab checks.
        assertEquals("ok", login(AGENCY_MOBILE));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ViewGroup tabs = activity.findViewById(R.id.main_tl);
        // Calling getItem directly checks only the fragment type of each page, not which fragment
        // is attached.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof CooperateFragment);
        assertTrue(adapter.getItem(2) instanceof TabMeFragment);
        assertEquals(0, pager.getCurrentItem());
        // The seed has two unseen scans for the agency manager.
        await(() -> "我的(2)".equals(((TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(1)).getText().toString()));

        // Tab views are the strip's children in page order; each click is followed by idling so
        // the pager switch runs before the assertion.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        ViewPager mePager = activity.findViewById(R.id.tab_me_viewpager);
        // For the agency account the me page's own pager settles on index 1, so the wait covers
        // its asynchronous switch.
        await(() -> mePager.getCurrentItem() == 1);
    }

    @Test
    public void refusedTokenLeadsBackToLogin() throws Exception {
        assertEquals("ok", login(NORMAL_MOBILE));
        // A new server knows no token: the stored one is refused.
        stopServer();
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen finishing after the refused request signals the redirect; the started
        // intent is checked next.
        await(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
