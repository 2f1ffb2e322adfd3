/*
 * Drives ReportActivity's list inside a SmartRefreshLayout. The first page has ten rows, scrolling
 * to the end loads two more, and a synthetic pull-down at the top brings the list back to the
 * first ten. An account with no visits shows the empty text. adapterRows reads the adapter's data
 * list, and drag fakes a vertical touch gesture.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.refreshlayout.SmartRefreshLayout;
import com.android.common.refreshlayout.constant.RefreshState;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The reports list pages on load-more and starts again from its first page on pull-to-refresh. */
public class ReportActivityTest extends AppTest {

    @Test
    public void reportsPageOnLoadMoreAndRefresh() throws Exception {
        // Per the counts asserted below, this account has twelve reports: a page of ten and then
        // two more.
        login("13800000012");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Counts the adapter's data, not the rows laid out, so the wait ends as soon as the first
        // page is stored.
        await(() -> adapterRows(list).size() == 10);
        assertEquals("报告单", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // The latest visit has no report yet; its download says so.
        View latest = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0, the latest visit, shows the no-report marker.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.no_report).getVisibility());
        latest.findViewById(R.id.download).performClick();
        assertEquals("报告暂未生成", ShadowToast.getTextOfLatestToast());

        // Scrolling just past the tenth row is what sets off load-more.
        list.scrollToPosition(10);
        await(() -> {
            // Each poll advances the clock 100 ms, so delayed load-more callbacks get to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return adapterRows(list).size() == 12;
        });

        // Pulling down at the top asks for the first page again.
        list.scrollToPosition(0);
        // Lets the scroll to the top settle, so the drag below counts as a pull-down and not a
        // scroll.
        ShadowLooper.idleMainLooper();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // A 600-pixel pull, from y 100 to y 700, is enough to start a refresh.
        drag(refresh, 100, 700);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        await(() -> adapterRows(list).size() == 10);
        // Advancing 300 ms lets the finish step run, after which the state is back to None.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void noVisitsShowsTheEmptyText() throws Exception {
        login(AGENCY_MOBILE);
        final ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The empty view appears only after the reply, so the wait polls until it is found.
        await(() -> activity.findViewById(R.id.empty_text) != null);
        assertEquals("您还没有报告单", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    private static List<?> adapterRows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static void drag(View view, float fromY, float toY) {
        // Every event shares the same down and event time t; only the y position changes between
        // them.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // For 100 to 700 this sends moves at 150, 200, …, 700: twelve steps of 50.
        for (float y = fromY + 50; y <= toY; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
        // Runs the work posted by the gesture, such as the refresh start, before the state is
        // checked.
        ShadowLooper.idleMainLooper();
    }
}
