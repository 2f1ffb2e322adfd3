package com.android.appoint.activities.me.intermediary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.fragment.MeFragment;
import com.android.appoint.fragment.MeFragmentAgencyTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * The agent's achievements from the Me tab: sales of the year paged by ten, sales of a month
 * chosen in the popups, and this month's commissions.
 */
public class MyAchievementActivityTest extends AppTest {

    @Test
    public void salesPageByTenAndAChosenMonthsSalesAndCommissions() throws Exception {
        login(AGENCY_MOBILE);
        MeFragment me = MeFragmentAgencyTest.openMeTab();
        me.getView().findViewById(R.id.ll_month).performClick();
        final MyAchievementActivity activity = Robolectric.buildActivity(MyAchievementActivity.class,
                MeFragmentAgencyTest.opened(me)).setup().get();
        assertEquals("5460.00", ((TextView) activity.findViewById(R.id.tv_momth_num)).getText().toString());
        final ListView list = contentList(activity);
        await(() -> list.getCount() == 10);
        final TextView state = activity.findViewById(R.id.tv_state);
        assertEquals("本年度销售量:HK$ 5460.00", state.getText().toString());
        pullUp(activity.findViewById(R.id.fr_content).findViewById(R.id.listView));
        await(() -> list.getCount() == 12);

        // This month, through the year popup and then the period popup.
        boolean january = Calendar.getInstance().get(Calendar.MONTH) == 0;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        activity.findViewById(R.id.tv_selector).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        final PopupWindow yearPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != yearPop);
        View periodPop = latestPopup();
        View months = ((ViewGroup) periodPop.findViewById(R.id.pickerview_linkage)).getChildAt(1);
        turnWheel(months, month - 1);
        periodPop.findViewById(R.id.re_sure).performClick();
        await(() -> state.getText().toString().startsWith(year + "年" + month + "月"));
        assertEquals(year + "年" + month + "月销售量:HK$ " + (january ? "5460.00" : "1280.00"), state.getText().toString());

        // The year panel turns to the commissions, as does the one beside it.
        activity.findViewById(R.id.ll_year).performClick();
        assertEquals("我的提成", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Commissions start at this month's.
        activity.findViewById(R.id.ll_quarterly).performClick();
        ShadowLooper.idleMainLooper();
        final TextView commission = activity.findViewById(R.id.fr_content).findViewById(R.id.tv_state);
        await(() -> contentList(activity).getCount() > 0);
        assertEquals("当前月份提成:HK$ " + (january ? "546.00" : "128.00"), commission.getText().toString());
    }

    /** The list of the panel's fragment (the screen's own layout has another listView). */
    static ListView contentList(MyAchievementActivity activity) {
        View content = activity.findViewById(R.id.fr_content);
        return ((PullToRefreshListView) content.findViewById(R.id.listView)).getRefreshableView();
    }

    public static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Drags a wheel slowly up by the given number of rows and lets it come to rest. */
    public static void turnWheel(View wheel, int rows) {
        // Unbounded, a wheel of the picker is as high as its seven visible rows.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int rowHeight = wheel.getMeasuredHeight() / 7;
        long t = SystemClock.uptimeMillis();
        float y = rowHeight * 6;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= rows; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 10, y - i * rowHeight, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + rows * 1000 + 1000, MotionEvent.ACTION_UP, 10, y - rows * rowHeight, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
