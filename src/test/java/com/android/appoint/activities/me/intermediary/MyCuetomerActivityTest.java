/*
 * Robolectric tests for the agent's customer screens, run after logging in as the agency account
 * and using `await` to poll until asynchronous loads have filled each list. The first test follows
 * both entries on the scan screen until it is empty, then expects them on the customer screen. The
 * second test relabels a row and checks which tabs then list that customer. Both tests reach the
 * rows through `customerList`, which digs the `ListView` out of the content frame's
 * pull-to-refresh wrapper.
 */
package com.android.appoint.activities.me.intermediary;

import static com.android.appoint.activities.me.intermediary.AgencyBookingFormActivityTest.listOf;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.appoint.AppTest;
import com.android.appoint.entity.me.intermediary.info.CustomerListInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The agent's customers: scanned customers followed join them; a new label moves one to its tab. */
public class MyCuetomerActivityTest extends AppTest {

    @Test
    public void followedScansJoinCustomers() throws Exception {
        login(AGENCY_MOBILE);
        ScanCustomerActivity scans = Robolectric.buildActivity(ScanCustomerActivity.class).setup().get();
        final ListView list = listOf(scans);
        // The scan list fills asynchronously after setup, so reading rows before this wait would
        // find none.
        await(() -> list.getChildCount() == 2);
        assertEquals("郑女士", text(list.getChildAt(0), R.id.tv_name));
        // 关注 takes the customer on; the next customer's reused row starts unchosen.
        assertEquals("关注", text(list.getChildAt(0), R.id.rb_tab2));
        // Following a customer removes that customer from the scan list, so the count drops from 2
        // to 1. The remaining customer then moves into row 0, and that row's view is reused.
        list.getChildAt(0).findViewById(R.id.rb_tab2).performClick();
        await(() -> list.getChildCount() == 1);
        assertEquals("吴先生", text(list.getChildAt(0), R.id.tv_name));
        // The same row position now holds the second customer, so clicking it follows that one and
        // the list empties.
        list.getChildAt(0).findViewById(R.id.rb_tab2).performClick();
        await(() -> list.getChildCount() == 0);

        MyCuetomerActivity customers = Robolectric.buildActivity(MyCuetomerActivity.class).setup().get();
        final ListView all = customerList(customers);
        // The adapter null check keeps early polls from failing before the list is attached; four
        // items are expected once loading ends.
        await(() -> all.getAdapter() != null && all.getCount() == 4);
        String[] names = {"吴先生", "郑女士"};
        for (int i = 0; i < names.length; i++) {
            // Positions 1 and 2 hold the two followed customers in the order of `names`; position
            // 0 is left unchecked.
            CustomerListInfo followed = (CustomerListInfo) all.getItemAtPosition(i + 1);
            assertEquals(names[i], followed.Name);
            assertEquals("待跟进", followed.Label);
        }
    }

    @Test
    public void newLabelMovesCustomerToThatTab() throws Exception {
        login(AGENCY_MOBILE);
        MyCuetomerActivity activity = Robolectric.buildActivity(MyCuetomerActivity.class).setup().get();
        final RadioGroup tabs = activity.findViewById(R.id.ra_group);
        // Besides the five tabs and two customers, at least one child must be laid out, or
        // `getChildAt(0)` below would return null.
        await(() -> tabs.getChildCount() == 5 && customerList(activity).getCount() == 2 && customerList(activity).getChildCount() > 0);
        final ListView all = customerList(activity);
        assertEquals("已成交", text(all.getChildAt(0), R.id.tv_state));

        // The row has its own `ra_group` of label buttons; searching from the row finds that
        // group, not the screen's tab group found by the same id above.
        RadioGroup labels = all.getChildAt(0).findViewById(R.id.ra_group);
        // Button 1 of the row's label group sets the label that the next wait expects to see in
        // `tv_state`.
        labels.getChildAt(1).performClick();
        await(() -> "意向客户".equals(text(all.getChildAt(0), R.id.tv_state)));

        RadioButton intended = (RadioButton) tabs.getChildAt(2);
        assertEquals("意向客户", intended.getText().toString());
        intended.performClick();
        // Running the main looper's pending tasks lets the tab switch finish before the list is
        // read.
        ShadowLooper.idleMainLooper();
        final ListView tab = customerList(activity);
        await(() -> tab.getChildCount() == 1);
        assertEquals("刘女士", text(tab.getChildAt(0), R.id.tv_name));
        // Tab 3 is expected to hold nobody, because the relabelled customer has moved to tab 2.
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        // An empty tab has no children to wait for, so this checks the adapter count instead;
        // `customerList` is called on each poll to follow the list currently shown.
        await(() -> customerList(activity).getAdapter() != null && customerList(activity).getCount() == 0);
    }

    /**
     * The lookup starts from `fr_content` so the list inside the content frame is found;
     * `getRefreshableView` unwraps the `ListView` that holds the rows.
     */
    static ListView customerList(MyCuetomerActivity activity) {
        View content = activity.findViewById(R.id.fr_content);
        return ((PullToRefreshListView) content.findViewById(R.id.listView)).getRefreshableView();
    }
}
