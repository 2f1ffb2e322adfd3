package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.imagewatch.ImageWatcher;
import com.android.common.refreshlayout.constant.RefreshState;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The examination list opens a detail that shows its parts, prices, images, comments, order and share. */
public class ExaminationListActivityTest extends AppTest {

    @Test
    public void listRowOpensDetailWithPricesImagesCommentsOrderAndShare() throws Exception {
        login(AGENCY_MOBILE);
        ExaminationListActivity list = Robolectric.buildActivity(ExaminationListActivity.class, new Intent()).setup().get();
        // Row 0 is the banner header; row 1 is the first examination.
        Intent intent = tap(list, list.mRecyclerView, 1, R.id.image);
        assertEquals("体检项目", ((TextView) list.mRecyclerView.findViewById(R.id.title)).getText().toString());
        assertEquals(1, intent.getIntExtra("meid", 0));
        // A pull to refresh reloads the banner header and the four rows.
        assertTrue(list.mRefreshLayout.autoRefresh());
        await(() -> list.mRefreshLayout.getState() == RefreshState.None);
        assertEquals(1 + 4, list.mAdapter.getItemCount());

        ExaminationDetailActivity detail = Robolectric.buildActivity(ExaminationDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.examination_name);
        await(() -> name.getText().length() > 0);
        assertEquals("全面体检套餐", name.getText().toString());
        layout(detail);
        RecyclerView prices = detail.findViewById(R.id.price_recycler);
        assertEquals(View.GONE, prices.getVisibility());
        click(detail, R.id.expand_close);
        assertEquals(View.VISIBLE, prices.getVisibility());
        // The head row and the two clinics' prices, shown to an agency.
        assertEquals(1 + 2, prices.getAdapter().getItemCount());

        // The top banner's page opens the image viewer over the screen.
        click(page(detail.findViewById(R.id.banner)));
        ViewGroup content = detail.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageWatcher);
        ((ImageWatcher) content.getChildAt(content.getChildCount() - 1)).dismiss();

        click(detail, R.id.comment);
        final ListView comments = detail.findViewById(R.id.comment_list);
        await(() -> comments.getAdapter().getCount() == 2);
        layout(detail);
        assertEquals(2, comments.getChildCount());
        assertEquals("已显示全部", ((TextView) detail.findViewById(R.id.more_comment)).getText().toString());
        // A package recommended under the comments opens its own detail.
        click(page(detail.findViewById(R.id.usefull_select_banner)).findViewById(R.id.first));
        assertEquals(2, next(detail, ExaminationDetailActivity.class).getIntExtra("meid", 0));

        // A related package opens its own detail.
        click(page(detail.mBannerView).findViewById(R.id.first));
        assertEquals(2, next(detail, ExaminationDetailActivity.class).getIntExtra("meid", 0));
        click(detail, R.id.order_right_now_btn);
        assertEquals(1, next(detail, OrderSheetActivity.class).getIntExtra("order_pro_id", 0));
        click(detail, R.id.share);
        assertEquals(3, next(detail, ShareActivity.class).getIntExtra("share_from_key", 0));
    }

    @Test
    public void customerSeesNoClinicPrices() throws Exception {
        login(NORMAL_MOBILE);
        Intent intent = new Intent().putExtra("meid", 1);
        ExaminationDetailActivity detail = Robolectric.buildActivity(ExaminationDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.examination_name);
        await(() -> name.getText().length() > 0);
        click(detail, R.id.expand_close);
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.price_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void recreatedDetailShowsOneTabAtATime() throws Exception {
        login(NORMAL_MOBILE);
        assertEquals(1, tabsShownAfterRecreate(ExaminationDetailActivity.class, new Intent().putExtra("meid", 1), R.id.examination_name));
    }

    /**
     * Starts a detail screen, recreates it, waits for its name, opens the comment tab and returns
     * how many tab pages its fragment frame shows.
     */
    static int tabsShownAfterRecreate(Class<? extends Activity> screen, Intent intent, int nameId) throws Exception {
        Activity detail = Robolectric.buildActivity(screen, intent).setup().recreate().get();
        final TextView name = detail.findViewById(nameId);
        await(() -> name.getText().length() > 0);
        click(detail, R.id.comment);
        ViewGroup frame = detail.findViewById(R.id.frame_layout_fg);
        int shown = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            shown += frame.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Waits for a list's rows, lays them out and taps a child view of the row at an adapter position. */
    static Intent tap(Activity activity, final RecyclerView view, final int position, int childId) throws Exception {
        await(() -> view.getAdapter() != null && view.getAdapter().getItemCount() > position);
        layout(activity);
        click(view.findViewHolderForAdapterPosition(position).itemView.findViewById(childId));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the screen out tall enough that every row is bound. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 4000);
    }

    /** The banner's current page. */
    static View page(View banner) {
        return ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
    }

    /** Taps a view; ButterKnife's debounce lets the next tap through once the looper idles. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
