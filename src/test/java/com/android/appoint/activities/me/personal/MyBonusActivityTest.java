/*
 * Loads the manager's brokerage screen and checks the total and the three-row list for this month.
 * It then chooses the whole current year in the time popup. The total reads 142.80 both times, so
 * the tip text is what shows that the reload happened.
 */
package com.android.appoint.activities.me.personal;

import static com.android.appoint.activities.me.intermediary.MyAchievementActivityTest.latestPopup;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/** The manager's brokerage on the team's visits, for this month and then a chosen year. */
public class MyBonusActivityTest extends AppTest {

    @Test
    public void brokerageOfTheTeamsVisits() throws Exception {
        login(AGENCY_MOBILE);
        MyBonusActivity activity = Robolectric.buildActivity(MyBonusActivity.class).setup().get();
        final TextView total = activity.findViewById(R.id.select_time_bonus_num);
        final RecyclerView list = activity.findViewById(R.id.bonus_list);
        // The total stays empty until the data arrives, so the adapter count below is also read
        // after loading.
        await(() -> total.getText().length() > 0);
        assertEquals("142.80", total.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // A row names the customer whose visit earned it.
        await(() -> list.getChildCount() > 0);
        // The `total_sel_num` view of a row carries the customer label.
        assertEquals("客户：张小明", ((TextView) list.getChildAt(0).findViewById(R.id.total_sel_num)).getText().toString());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        activity.findViewById(R.id.select_time_btn).performClick();
        // Confirming the popup without touching its pickers selects the current year.
        latestPopup().findViewById(R.id.re_sure).performClick();
        final TextView tip = activity.findViewById(R.id.select_time_bonus_tip);
        // The wait is on the tip because the total is the same before and after and could not show
        // the change.
        await(() -> tip.getText().toString().equals(year + "年佣金"));
        assertEquals("142.80", total.getText().toString());
    }
}
