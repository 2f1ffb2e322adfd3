/*
 * Cancels the single pending booking on tab one through its confirmation dialog. The test then
 * checks that the row on tab two starts the scanner, and finds the cancelled booking as the second
 * row of tab four. `rows` is the wait helper that other test classes in this package also import.
 * It polls until the screen's pull-to-refresh list has an adapter holding exactly `count` items,
 * has children only when `count` is above zero, and has no layout pending.
 */
package com.android.appoint.activities.me.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.ScanActivity;
import com.android.appoint.fragment.MePersonalFragmentTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** My appointments by state; cancelling moves a booking to the cancelled tab. */
public class PersonalMyAppointmentActivityTest extends AppTest {

    @Test
    public void cancelledBookingShowsInCancelledTab() throws Exception {
        login(NORMAL_MOBILE);
        View me = MePersonalFragmentTest.openMeTab();
        me.findViewById(R.id.ll_my_appointment).performClick();
        Intent opened = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        PersonalMyAppointmentActivity activity = Robolectric.buildActivity(PersonalMyAppointmentActivity.class, opened).setup().get();

        ListView list = rows(activity, 1);
        assertEquals("预约状态：预约中", text(list.getChildAt(0), R.id.tv_state));
        assertEquals("项目名称：九价HPV疫苗", text(list.getChildAt(0), R.id.project_name));
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        // `getLatestDialog` returns the cancel confirmation that the button just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmation, tab one reloads empty; the returned list is not needed.
        rows(activity, 0);

        activity.findViewById(R.id.rb_tab2).performClick();
        list = rows(activity, 1);
        // The `ll_scan` view on the tab two row starts `ScanActivity`, checked by class name.
        list.getChildAt(0).findViewById(R.id.ll_scan).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rb_tab4).performClick();
        // Tab four holds two bookings, and the one just cancelled is at index 1.
        list = rows(activity, 2);
        assertEquals("项目名称：九价HPV疫苗", text(list.getChildAt(1), R.id.project_name));
        assertEquals("预约状态：已取消", text(list.getChildAt(1), R.id.tv_state));
    }

    /** Waits until the screen's pull-to-refresh list shows the count of rows, and returns it. */
    static ListView rows(Activity activity, int count) throws Exception {
        await(() -> {
            // The list is looked up again on each poll, so a list replaced during reloading is
            // still found.
            PullToRefreshListView p = activity.findViewById(R.id.listView);
            // For count 0, the list must have no children; for count 1, at least one. A pending
            // layout would mean the children may still show the old data.
            return p != null && p.getRefreshableView().getAdapter() != null
                    && p.getRefreshableView().getAdapter().getCount() == count
                    && (p.getRefreshableView().getChildCount() > 0) == (count > 0)
                    && !p.getRefreshableView().isLayoutRequested();
        });
        // The list is fetched again after the wait, since the lambda's lookup is not kept.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

}
