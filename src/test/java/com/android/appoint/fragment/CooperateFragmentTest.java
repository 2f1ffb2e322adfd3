/*
 * Checks the main screen's cooperate and about-us tabs against the seeded server data. An agency
 * login sees clinics filtered by type, opening a detail with banner, intro html and a service grid
 * whose category tabs filter and highlight. It also sees agencies filtered through a type popup,
 * opening an agency detail. A customer login gets only the clinic page, and the about-us pager
 * loads the company page and then the team page. Each test logs in before building the activity,
 * because the tab's content depends on the role.
 */
package com.android.appoint.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.AgencyDetailActivity;
import com.android.appoint.activities.ClinicDetailActivity;
import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.activities.MainActivity;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The cooperate tab's clinics and agencies open their details; the about-us tab. */
public class CooperateFragmentTest extends AppTest {

    /**
     * Builds a fresh main activity and clicks the tab bar child at the given index (1 is cooperate
     * and 3 is about us in these tests). It then idles the main looper so the fragment switch is
     * done before callers look up its views.
     */
    static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tl)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void assertHighlighted(View root, int tab) {
        for (int id : new int[] {R.id.all_type, R.id.vaccin_type, R.id.examination_type, R.id.professtional_doctor}) {
            // Colours are compared as ARGB ints: the given tab must be 0xffffb443 and each of the
            // other three 0xff333333.
            assertEquals(id == tab ? 0xffffb443 : 0xff333333, ((TextView) root.findViewById(id)).getCurrentTextColor());
        }
    }


    @Test
    public void clinicOfATypeShowsItsDetailAndServices() throws Exception {
        login(AGENCY_MOBILE);
        MainActivity main = openTab(1);
        RecyclerView clinics = main.findViewById(R.id.clinic_recycler_view);
        // Both the item count and a laid-out child are awaited, because later steps click row
        // views, not adapter positions.
        await(() -> clinics.getAdapter().getItemCount() == 4 && clinics.getChildCount() > 0);
        main.findViewById(R.id.vaccin_tv).performClick();
        // The vaccine filter narrows the four clinics to two, and the second row is the clinic
        // opened next.
        await(() -> clinics.getAdapter().getItemCount() == 2 && clinics.getChildCount() == 2);
        assertEquals("明德综合诊所", text(clinics.getChildAt(1), R.id.clinic_name));

        clinics.getChildAt(1).performClick();
        ClinicDetailActivity detail = Robolectric.buildActivity(ClinicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        await(() -> "明德综合诊所".equals(text(root, R.id.clinic_name)));
        // The banner widget wraps a ViewPager as its first child, and that pager's adapter count
        // is the number of clinic images.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.clinic_image)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        WebView introduce = detail.findViewById(R.id.introduce_text);
        // The intro is html loaded through loadDataWithBaseURL, which the WebView shadow records.
        assertTrue(shadowOf(introduce).getLastLoadDataWithBaseURL().data.length() > 0);

        // Services: 全部 first and one tab a category; the highlighted tab is the one whose
        // projects show (the grid adds two cells of its own).
        detail.findViewById(R.id.service_project).performClick();
        GridView grid = detail.findViewById(R.id.service_gridview);
        // The grid's adapter adds two cells to the projects, so 7 projects give 9 cells, and the
        // examination filter's 2 projects give 4.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7 + 2);
        assertEquals("全部", text(root, R.id.all_type));
        assertEquals("体检", text(root, R.id.examination_type));
        assertEquals("专科", text(root, R.id.professtional_doctor));
        assertHighlighted(root, R.id.all_type);
        detail.findViewById(R.id.examination_type).performClick();
        await(() -> grid.getAdapter().getCount() == 2 + 2 && grid.getChildCount() == 4);
        assertHighlighted(root, R.id.examination_type);
        assertEquals("全面体检套餐", text(grid.getChildAt(0), R.id.type));
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExaminationDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The first examination project opens with meid 1.
        assertEquals(1, opened.getIntExtra("meid", 0));

        // No map app here, so the navigation button says so.
        detail.findViewById(R.id.address).performClick();
        // With no map app installed under Robolectric, the navigation button falls back to this
        // toast.
        assertEquals("暂不支持导航，请安装或者升级您的高德地图app！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agenciesFilteredByTypeOpenTheirDetail() throws Exception {
        login(AGENCY_MOBILE);
        MainActivity main = openTab(1);
        // The agency entry is only awaited once it exists and is shown, because the tab fills in
        // after the data arrives.
        await(() -> main.findViewById(R.id.agency_text) != null && main.findViewById(R.id.agency_text).isShown());
        main.findViewById(R.id.agency_text).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView agencies = main.findViewById(R.id.agency_recycler_view);
        await(() -> agencies.getAdapter().getItemCount() == 4 && agencies.getChildCount() > 0);

        main.findViewById(R.id.go_to_select).performClick();
        // The type filter is also a popup window, reached like the sex picker, through the
        // application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView types = pop.getContentView().findViewById(R.id.type_gridview);
        // The third of the four types is chosen, and confirming it narrows the agencies to one and
        // puts the type into the select label.
        await(() -> types.getChildCount() == 4);
        assertEquals("保险代理", ((TextView) types.getChildAt(2)).getText().toString());
        types.getChildAt(2).performClick();
        pop.getContentView().findViewById(R.id.confirm).performClick();
        await(() -> agencies.getAdapter().getItemCount() == 1 && agencies.getChildCount() == 1);
        assertEquals("保险代理", text(main.getWindow().getDecorView(), R.id.select_type));

        agencies.getChildAt(0).performClick();
        AgencyDetailActivity detail = Robolectric.buildActivity(AgencyDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> "安心保险代理".equals(text(detail.getWindow().getDecorView(), R.id.agency_name)));
        assertEquals("香港铜锣湾轩尼诗道500号", text(detail.getWindow().getDecorView(), R.id.address));
    }

    @Test
    public void customerSeesClinicsOnly() throws Exception {
        login(NORMAL_MOBILE);
        MainActivity main = openTab(1);
        await(() -> main.findViewById(R.id.cooperate_viewpager) != null
                && ((ViewPager) main.findViewById(R.id.cooperate_viewpager)).getAdapter() != null);
        // A customer's cooperate pager has a single page and the agency entry is hidden.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.cooperate_viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.agency_text).getVisibility());
    }

    @Test
    public void aboutUsTabShowsCompanyThenTeam() throws Exception {
        login(NORMAL_MOBILE);
        MainActivity main = openTab(3);
        ViewPager pager = main.findViewById(R.id.about_us_viewpager);
        // Both about-us pages must be added and the first page's html must mention the company
        // before the test goes on.
        await(() -> pager.getChildCount() == 2 && loaded(pager, 0).contains("公司"));
        main.findViewById(R.id.team_introduce).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the team entry moves the pager to page 1, whose html is then awaited.
        assertEquals(1, pager.getCurrentItem());
        await(() -> loaded(pager, 1).contains("团队"));
    }

    /** The html that the about-us page at the position (pages are added in order) last loaded. */
    static String loaded(ViewPager pager, int position) {
        WebView web = (WebView) pager.getChildAt(position);
        // An empty string stands in for a page that has not loaded yet, so await predicates can
        // call contains without a null check.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
