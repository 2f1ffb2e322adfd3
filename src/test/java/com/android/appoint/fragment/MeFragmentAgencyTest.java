package com.android.appoint.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.MainActivity;
import com.android.appoint.activities.WaitDistributeActivity;
import com.android.appoint.activities.me.intermediary.AgencyBookingFormActivity;
import com.android.appoint.activities.me.intermediary.MyAchievementActivity;
import com.android.appoint.activities.me.intermediary.MyCuetomerActivity;
import com.android.appoint.activities.me.intermediary.MyTeamListActivity;
import com.android.appoint.activities.me.intermediary.QrCodeShareActivity;
import com.android.appoint.activities.me.intermediary.ScanCustomerActivity;
import com.android.appoint.activities.me.intermediary.SettingIntermediaryActivity;
import com.android.appoint.activities.me.personal.MyBonusActivity;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The agency manager's Me tab: profile, figures, new-scan count and the entries to the agency screens. */
public class MeFragmentAgencyTest extends AppTest {

    @Test
    public void meTabShowsManagerFiguresAndOpensEachEntry() throws Exception {
        login(AGENCY_MOBILE);
        MeFragment me = openMeTab();
        View root = me.getView();
        assertEquals("李经理", text(root, R.id.tv_name));
        // Sales of the year, commission of the month and of the year (own 10% and 3% of the team's).
        assertEquals("5460.00", text(root, R.id.tv_month));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) == 0 ? "688.80" : "270.80", text(root, R.id.tv_quarterly));
        assertEquals("688.80", text(root, R.id.tv_year));
        // Two customers scanned the manager's code and are not yet settled.
        final ViewGroup tabs = me.getActivity().findViewById(R.id.main_tl);
        await(() -> "我的(2)".equals(((TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(1)).getText().toString()));

        int[] entries = {R.id.rv_form, R.id.rv_customer, R.id.rv_today_scan_user, R.id.ll_month, R.id.rv_myteam,
                R.id.rv_wait_customer, R.id.rv_momey, R.id.iv_qrcode, R.id.civ_head};
        Class<?>[] screens = {AgencyBookingFormActivity.class, MyCuetomerActivity.class, ScanCustomerActivity.class,
                MyAchievementActivity.class, MyTeamListActivity.class, WaitDistributeActivity.class, MyBonusActivity.class,
                QrCodeShareActivity.class, SettingIntermediaryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            root.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), opened(me).getComponent().getClassName());
        }
    }

    /**
     * Starts the main screen as the logged-in user, taps the Me tab and waits until the agency
     * figures have come.
     */
    public static MeFragment openMeTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.main_tl);
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        MeFragment me = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = (MeFragment) f;
            }
        }
        final View root = me.getView();
        await(() -> text(root, R.id.tv_year).length() > 0);
        return me;
    }

    /** The screen that the last tap on the fragment started. */
    public static android.content.Intent opened(MeFragment me) {
        return shadowOf((Activity) me.getActivity()).getNextStartedActivity();
    }

}
