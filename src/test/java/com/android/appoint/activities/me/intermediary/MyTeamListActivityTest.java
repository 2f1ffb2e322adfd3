/*
 * Tests a chain of manager screens reached after an agency login: the team list with its period
 * selector, a member's detail page with sales and commission pages, that member's customers, and
 * one customer's bookings. The test then opens the team-wide sales and commission lists. Each
 * later screen is built from the intent its predecessor started, read with
 * `shadowOf(...).getNextStartedActivity()` right after the click. The team screen stays alive
 * throughout, so its buttons are clicked again at the end. `assertTeamList` checks the target
 * class of a started intent and waits for three rows, and `page` finds a fragment page's list.
 */
package com.android.appoint.activities.me.intermediary;

import static com.android.appoint.activities.me.intermediary.AgencyBookingFormActivityTest.listOf;
import static com.android.appoint.activities.me.intermediary.MyAchievementActivityTest.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.me.personal.CustomerDetailActivity;
import com.android.appoint.activities.me.personal.CustomerOrderDetailActivity;
import com.android.appoint.activities.me.personal.MyTeamSelListActivity;
import com.android.appoint.activities.me.personal.MyTeamTotalBonusListActivity;
import com.android.appoint.activities.me.personal.StaffDetailActivity;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/**
 * The manager's team: members of a chosen year, a member's sales and commission pages, the
 * member's customers and their bookings, and the team's sales and commission lists.
 */
public class MyTeamListActivityTest extends AppTest {

    @Test
    public void teamMemberSalesCustomersAndBookings() throws Exception {
        login(AGENCY_MOBILE);
        final MyTeamListActivity team = Robolectric.buildActivity(MyTeamListActivity.class).setup().get();
        final ListView list = listOf(team);
        await(() -> list.getChildCount() == 3);
        // The sales total is read only after the list has loaded, so it reflects the loaded team.
        assertEquals("4760.00", ((TextView) team.findViewById(R.id.tv_salestotal)).getText().toString());

        // The whole year through the period selector.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        team.findViewById(R.id.tv_selector).performClick();
        // `latestPopup` returns the period popup just opened; confirming it without changing
        // anything selects the current year.
        latestPopup().findViewById(R.id.re_sure).performClick();
        // `year` comes from the device calendar at test time, so the label checked is that year
        // followed by 年.
        assertEquals(year + "年", ((TextView) team.findViewById(R.id.tv_month)).getText().toString());
        // Changing the period reloads the list, which again holds three members.
        await(() -> list.getChildCount() == 3);
        assertEquals("王顾问", text(list.getChildAt(1), R.id.tv_name));

        // Clicking a member row starts the staff detail screen; that intent is captured and
        // replayed below.
        list.getChildAt(1).performClick();
        Intent staffIntent = shadowOf(team).getNextStartedActivity();
        final StaffDetailActivity staff = Robolectric.buildActivity(StaffDetailActivity.class, staffIntent).setup().get();
        // The wait covers both the sales total and page 0's adapter, so both checks below read
        // loaded data.
        await(() -> ((TextView) staff.findViewById(R.id.total_sel)).getText().length() > 0 && page(staff, 0).getAdapter().getItemCount() == 2);
        assertEquals("王顾问", ((TextView) staff.findViewById(R.id.name)).getText().toString());
        assertEquals("4280.00", ((TextView) staff.findViewById(R.id.total_sel)).getText().toString());
        // Clicking the commission area brings up page 1, the commission list, which also holds two
        // entries.
        staff.findViewById(R.id.month_bonus_root).performClick();
        await(() -> page(staff, 1).getAdapter().getItemCount() == 2);

        staff.findViewById(R.id.custom_detail).performClick();
        CustomerDetailActivity customers = Robolectric.buildActivity(CustomerDetailActivity.class,
                shadowOf(staff).getNextStartedActivity()).setup().get();
        final RecyclerView customerList = customers.findViewById(R.id.recyclerview);
        // A laid-out child is also required so that `getChildAt(0)` below is not null.
        await(() -> customerList.getAdapter().getItemCount() == 2 && customerList.getChildCount() > 0);
        assertEquals("张小明", text(customerList.getChildAt(0), R.id.name));
        // The row's `detail` button starts the booking list for that customer.
        customerList.getChildAt(0).findViewById(R.id.detail).performClick();
        CustomerOrderDetailActivity orders = Robolectric.buildActivity(CustomerOrderDetailActivity.class,
                shadowOf(customers).getNextStartedActivity()).setup().get();
        final RecyclerView orderList = orders.findViewById(R.id.recyclerview);
        await(() -> orderList.getAdapter().getItemCount() == 4);
        assertEquals("张小明", ((TextView) orders.findViewById(R.id.name)).getText().toString());

        // The team screen's `detail` and commission-total views each start a list screen; both are
        // checked through `assertTeamList`.
        team.findViewById(R.id.detail).performClick();
        assertTeamList(shadowOf(team).getNextStartedActivity(), MyTeamSelListActivity.class);
        team.findViewById(R.id.tv_commissiontotalandmanager).performClick();
        assertTeamList(shadowOf(team).getNextStartedActivity(), MyTeamTotalBonusListActivity.class);
    }

    /** The team's sales or commission list opened by the intent shows the team's three visits. */
    static void assertTeamList(Intent intent, Class<? extends Activity> cls) throws Exception {
        // Checking the target class before building the screen makes a wrong target fail as a
        // class-name mismatch rather than as a missing view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.team_bonus_list);
        // Both team list screens show their rows under the same `team_bonus_list` id.
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    /** The list of the staff detail's page (0 sales, 1 commissions). */
    static RecyclerView page(StaffDetailActivity activity, int index) {
        // Only fragments that have a view are counted. `found++ == index` compares before
        // incrementing: with index 1, the first such fragment compares 0 with 1 and fails, and the
        // second compares 1 with 1 and is returned.
        int found = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && found++ == index) {
                return f.getView().findViewById(R.id.bonus_list);
            }
        }
        // Null when fewer than index + 1 fragments have views.
        return null;
    }
}
