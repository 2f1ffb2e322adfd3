/*
 * Exercises an agent's booking forms in three tests. The first opens the list's first form, moves
 * it to this morning through the calendar and the half-day dialog, and confirms the clinic wheel's
 * first entry. It submits and then pulls the list down until the row shows the new clinic, this
 * month and the morning. The second cancels the only open form, finds it on the cancelled tab
 * without a cancel button, and finds a visited form on the second tab. The third submits form 9
 * twice; the second time a confirm dialog must be accepted before the screen closes.
 */
package com.android.appoint.activities.me.intermediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.CalendarActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The agent's booking forms: open one, change its day, half day and clinic, submit; cancel. */
public class AgencyBookingFormActivityTest extends AppTest {

    @Test
    public void changedFormShowsInTheListAfterPullDown() throws Exception {
        login(AGENCY_MOBILE);
        AgencyBookingFormActivity forms = Robolectric.buildActivity(AgencyBookingFormActivity.class).setup().get();
        final ListView list = listOf(forms);
        await(() -> list.getChildCount() > 0);
        assertEquals("刘女士", text(list.getChildAt(0), R.id.tv_name));

        list.getChildAt(0).performClick();
        Intent seeIntent = shadowOf(forms).getNextStartedActivity();
        // The first row is form 9, the same form the third test opens directly.
        assertEquals(9, seeIntent.getIntExtra("RID", 0));
        final SeeFormActivity see = Robolectric.buildActivity(SeeFormActivity.class, seeIntent).setup().get();
        await(() -> ((TextView) see.findViewById(R.id.tv_name)).getText().length() > 0);

        // Day: today, in the morning, through the calendar and its half-day dialog.
        see.findViewById(R.id.re_select_time).performClick();
        Intent calendarIntent = shadowOf(see).getNextStartedActivity();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, calendarIntent).setup().get();
        calendar.findViewById(R.id.select_day_time_btn).performClick();
        Dialog halfDay = ShadowDialog.getLatestDialog();
        halfDay.findViewById(R.id.day_time_moring).performClick();
        halfDay.findViewById(R.id.confirm).performClick();
        // The two screens are built separately, so the calendar's result is handed to the form
        // screen by hand. It goes with the request intent and RESULT_OK, as a real return would.
        shadowOf(see).receiveResult(calendarIntent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        assertEquals("上午", ((TextView) see.findViewById(R.id.tv_select_time)).getText().toString());

        // Clinic: the wheel popup's first (the form's is its second).
        see.findViewById(R.id.re_clinic).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wheel starts at position 0 and is not turned, so confirming picks the first clinic
        // rather than the form's own second one.
        assertEquals(0, ((WheelView) pop.findViewById(R.id.wheelView)).getSelectedItemPosition());
        pop.findViewById(R.id.confirm).performClick();
        assertEquals("明德综合诊所", ((TextView) see.findViewById(R.id.tv_clinic)).getText().toString());

        see.findViewById(R.id.btn_commit).performClick();
        // Waiting for the form screen to finish makes the pull-down below refresh the list only
        // after the change was submitted.
        await(see::isFinishing);

        pullDown(forms.findViewById(R.id.listView));
        await(() -> text(list.getChildAt(0), R.id.tv_clinic).contains("明德综合诊所"));
        Calendar today = Calendar.getInstance();
        String time = text(list.getChildAt(0), R.id.tv_time);
        // Calendar.MONTH counts from 0, hence the +1: in March get returns 2 and the row must
        // contain "3". The time text is the assertion message, so a failure shows what the row
        // held.
        assertTrue(time, time.contains((today.get(Calendar.MONTH) + 1) + "") && time.contains("上午"));
    }

    @Test
    public void cancelledFormLeavesFirstTabForCancelledTab() throws Exception {
        login(AGENCY_MOBILE);
        AgencyBookingFormActivity forms = Robolectric.buildActivity(AgencyBookingFormActivity.class).setup().get();
        final ListView open = listOf(forms);
        // This test starts with exactly one open form. Its cancel button's id comes from the
        // common module's R.
        await(() -> open.getChildCount() == 1);
        open.getChildAt(0).findViewById(com.android.common.R.id.cancel).performClick();
        await(() -> open.getChildCount() == 0);

        forms.findViewById(R.id.rb_tab3).performClick();
        // The tab switch is handled through the looper, and listOf is called again afterwards
        // because the tab may now show a different list view.
        ShadowLooper.idleMainLooper();
        final ListView cancelled = listOf(forms);
        await(() -> cancelled.getChildCount() == 1);
        assertEquals("已取消", text(cancelled.getChildAt(0), R.id.tv_state));
        assertEquals(View.GONE, cancelled.getChildAt(0).findViewById(com.android.common.R.id.cancel).getVisibility());

        forms.findViewById(R.id.rb_tab2).performClick();
        ShadowLooper.idleMainLooper();
        final ListView visited = listOf(forms);
        await(() -> visited.getChildCount() > 0 && "已就诊".equals(text(visited.getChildAt(0), R.id.tv_state)));
    }

    @Test
    public void formWithAClinicChosenIsResubmittedOnlyAfterConfirming() throws Exception {
        login(AGENCY_MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeFormActivity.class).putExtra("RID", 9);
        final SeeFormActivity first = Robolectric.buildActivity(SeeFormActivity.class, intent).setup().get();
        await(() -> ((TextView) first.findViewById(R.id.tv_name)).getText().length() > 0);
        // This submit leaves form 9 with a clinic chosen, which is what makes the next screen's
        // submit ask for confirmation.
        first.findViewById(R.id.btn_commit).performClick();
        await(first::isFinishing);

        final SeeFormActivity again = Robolectric.buildActivity(SeeFormActivity.class, intent).setup().get();
        await(() -> ((TextView) again.findViewById(R.id.tv_name)).getText().length() > 0);
        again.findViewById(R.id.btn_commit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("该预约单已选择诊所，是否重新提交",
                ((TextView) confirm.findViewById(R.id.tv_alert_content)).getText().toString());
        confirm.findViewById(R.id.btn_alert_ok).performClick();
        await(again::isFinishing);
    }

    static ListView listOf(Activity activity) {
        // Rows live in the ListView inside the pull-to-refresh wrapper, so the inner view is
        // returned.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }


    /** Drags the pull-to-refresh view down far enough to refresh. */
    static void pullDown(View view) {
        // One timestamp serves as both down time and event time for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Steps of 30 from y 30 to 600 make 20 moves, a 590-pixel drag from the down at y 10. The
        // gesture grows gradually, as a finger's would, before the up.
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        // Idling lets the refresh that the release started go ahead before the caller waits on the
        // list.
        ShadowLooper.idleMainLooper();
    }
}
