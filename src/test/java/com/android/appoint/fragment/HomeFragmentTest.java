/*
 * Checks the Home tab of the main screen against seeded data. For a customer it shows three banner
 * pages, three services and three article tabs, and the first tab's list loads ten articles and
 * then three more. The services, banner, advert and shortcut buttons each start their own screen,
 * and the shared click helper asserts the class of each one. An agency login gets a toast about
 * new scanned customers instead.
 */
package com.android.appoint.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.android.appoint.AppTest;
import com.android.appoint.activities.ContactDialogActivity;
import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.activities.ExaminationListActivity;
import com.android.appoint.activities.IllnessDesActivity;
import com.android.appoint.activities.MainActivity;
import com.android.appoint.activities.ReportActivity;
import com.android.appoint.activities.ScanActivity;
import com.android.appoint.activities.SearchActivity;
import com.android.appoint.activities.SpecialAcitivity;
import com.android.appoint.activities.VaccineListActivity;
import com.android.appoint.activities.me.personal.PersonalMyAppointmentActivity;
import com.android.common.recycleview.BaseQuickAdapter;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Home tab shows banners, services and article tabs whose lists page, and notices new
 * scanned customers; shortcuts open their screens.
 */
public class HomeFragmentTest extends AppTest {

    /**
     * Set by the first test and read by next(), so click() only works after the activity has been
     * built.
     */
    private MainActivity mActivity;

    @Test
    public void homeShowsItsSectionsPagesArticlesAndOpensShortcuts() throws Exception {
        login(NORMAL_MOBILE);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = null;
        // The Home fragment's view is found by scanning the activity's support fragments. If none
        // is a HomeFragment, root stays null and the lookups below throw.
        for (Fragment f : mActivity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        final View root = home;
        final RecyclerView services = root.findViewById(R.id.service_recyclerview);
        final TabLayout tabs = root.findViewById(R.id.tab);
        final ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        // Waits until services, tabs and the banner adapter are all filled, since each arrives
        // from its own request.
        await(() -> services.getAdapter().getItemCount() == 3 && tabs.getTabCount() == 3
                && banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("健康资讯", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText());

        // The first tab's list shows the first page of ten, and load-more appends the rest.
        ViewPager pager = root.findViewById(R.id.viewpager);
        final RecyclerView articles = pager.getChildAt(0).findViewById(R.id.recyclerview);
        // rows reads the adapter's data list, so it counts loaded items whether or not they are
        // laid out.
        await(() -> rows(articles).size() == 10);
        await(() -> {
            // The load-more request goes out a second after the list's end shows.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rows(articles).size() == 13;
        });

        // Service tiles by record id, banner and advert by jump type, and the shortcut buttons.
        click(services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.service), VaccineListActivity.class);
        click(services.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.service), ExaminationListActivity.class);
        click(services.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.service), SpecialAcitivity.class);
        // The banner jumps to its third page without animation, and idling lays it out. The last
        // child is taken to be that page.
        banner.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, click(banner.getChildAt(banner.getChildCount() - 1), IllnessDesActivity.class).getIntExtra("sscid", 0));
        assertEquals(2, click(root.findViewById(R.id.bnanner_advertising), ExaminationDetailActivity.class).getIntExtra("meid", 0));
        click(root.findViewById(R.id.report), ReportActivity.class);
        assertEquals(1, click(root.findViewById(R.id.scan), ScanActivity.class).getIntExtra("mePersonal", 0));
        click(root.findViewById(R.id.customer_service), ContactDialogActivity.class);
        click(root.findViewById(R.id.search_ll), SearchActivity.class);
        click(root.findViewById(R.id.appointment), PersonalMyAppointmentActivity.class);
    }

    @Test
    public void agencyHomeNoticesNewScannedCustomers() throws Exception {
        login(AGENCY_MOBILE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The seed has two unseen scans for the agency manager.
        await(() -> "您有2个新的扫码客户".equals(toast()));
    }

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private Intent next() {
        return shadowOf(mActivity).getNextStartedActivity();
    }

    /**
     * Clicks, idles the looper so posted work and delayed starts run, then takes the next started
     * intent, which the shadow removes from its queue. It asserts the target class and returns the
     * intent so callers can check extras.
     */
    private Intent click(View view, Class<?> screen) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
