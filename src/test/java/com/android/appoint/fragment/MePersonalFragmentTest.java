/*
 * Checks the customer's Me tab: name, id and the next reservation with clinic and follower, plus
 * the toggle that opens and folds the reservation details. Its openMeTab helpers are also used by
 * other tests. They click the tab, find the personal fragment among the activity's fragments and
 * wait until the name is filled.
 */
package com.android.appoint.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.android.appoint.AppTest;
import com.android.appoint.activities.MainActivity;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The customer's Me tab shows the profile and the next reservation, folding its details. */
public class MePersonalFragmentTest extends AppTest {

    @Test
    public void meTabShowsProfileAndNextReservation() throws Exception {
        login(NORMAL_MOBILE);
        View root = openMeTab();
        assertEquals("张小明", text(root, R.id.tv_name));
        assertEquals("ID:000001", text(root, R.id.tv_id));
        assertEquals("全面体检套餐", text(root, R.id.tv_title));
        assertEquals("预约诊所：港安体检中心", text(root, R.id.tv_clinic));
        assertEquals("跟进人：王顾问", text(root, R.id.tv_follow_name));
        assertEquals("联系方式：13800000003", text(root, R.id.tv_follower_num));

        View detail = root.findViewById(R.id.ll_detail);
        // The details start folded, and each click on the open row flips them between GONE and
        // VISIBLE.
        assertEquals(View.GONE, detail.getVisibility());
        root.findViewById(R.id.ll_open).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        root.findViewById(R.id.ll_open).performClick();
        assertEquals(View.GONE, detail.getVisibility());
    }

    /** Opens the main screen's Me tab and waits until the personal page shows the user. */
    public static View openMeTab() throws Exception {
        return openMeTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Taking the controller lets a caller keep driving the activity's lifecycle afterwards, as the
     * settings test does with pause and resume.
     */
    public static View openMeTab(ActivityController<MainActivity> main) throws Exception {
        MainActivity activity = main.get();
        ViewGroup tabs = activity.findViewById(R.id.main_tl);
        // Child 2 of the tab bar is the Me tab, and the looper is idled so the fragment is
        // attached before the lookup.
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        MePersonalFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MePersonalFragment) {
                page = (MePersonalFragment) f;
            }
        }
        // Under an agency login the Me tab holds MeFragment instead, so this assertion needs a
        // personal login.
        assertNotNull(page);
        final View root = page.getView();
        // An empty name means the profile has not loaded yet, so the helper waits for text.
        await(() -> text(root, R.id.tv_name).length() > 0);
        return root;
    }

}
