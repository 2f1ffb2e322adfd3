/*
 * Opens the score screen from the Me tab and keeps its controller, so the test can pause and stop
 * the screen while the exchange screen runs, then restart and resume it. The score shows 400 at
 * first. The exchange screen refuses its third product with a 积分不足 toast and accepts the second;
 * the exchanged items then list under that screen's second tab. After the resume, the score reads
 * 100.
 */
package com.android.appoint.activities.me.personal;

import static com.android.appoint.activities.me.personal.PersonalMyAppointmentActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.fragment.MePersonalFragmentTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The score and its records; exchanging a product spends points, too few is refused. */
public class PersonalMyScroeActivityTest extends AppTest {

    @Test
    public void exchangeSpendsScoreAndListsTheProduct() throws Exception {
        login(NORMAL_MOBILE);
        View me = MePersonalFragmentTest.openMeTab();
        me.findViewById(R.id.ll_score).performClick();
        Intent opened = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        // The controller is kept, not just the activity, so the screen's lifecycle can be driven
        // again below.
        ActivityController<PersonalMyScroeActivity> scoreController = Robolectric.buildActivity(PersonalMyScroeActivity.class, opened).setup();
        PersonalMyScroeActivity score = scoreController.get();
        ListView list = rows(score, 3);
        assertEquals("400", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
        // Tab 3 holds one record, a −200 entry.
        score.findViewById(R.id.rb_tab3).performClick();
        list = rows(score, 1);
        assertEquals("-200", text(list.getChildAt(0), R.id.tv_scroe));

        score.findViewById(R.id.btn_exchange).performClick();
        opened = shadowOf(score).getNextStartedActivity();
        // Pausing and stopping the score screen mirrors it going to the background while the
        // exchange screen opens in front.
        scoreController.pause().stop();
        PersonalExchangeListActivity exchange = Robolectric.buildActivity(PersonalExchangeListActivity.class, opened).setup().get();
        list = rows(exchange, 3);
        assertEquals("按摩仪", text(list.getChildAt(2), R.id.tv_name));
        list.getChildAt(2).findViewById(R.id.btn_exchange).performClick();
        // `String.valueOf` turns a missing toast text into "null", so `startsWith` cannot throw
        // before any toast is shown.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("积分不足"));
        // The second row's product is affordable, so its exchange succeeds.
        list.getChildAt(1).findViewById(R.id.btn_exchange).performClick();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));

        exchange.findViewById(R.id.rb_tab2).performClick();
        // The exchanged products tab now holds two rows.
        list = rows(exchange, 2);
        assertEquals("体检代金券", text(list.getChildAt(0), R.id.tv_name));
        // Restarting and resuming brings the score screen back to the front; the wait lets it
        // reload the score, which drops from 400 to 100.
        scoreController.restart().resume();
        await(() -> "100".equals(((TextView) score.findViewById(R.id.tv_score)).getText().toString()));
    }
}
