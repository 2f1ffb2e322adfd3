/*
 * Checks the specialty screen's subject list, filters and categories. The first load gives 10
 * rows, and a layout pass plus a second of main-looper time loads the next page for 12. Choosing
 * the third region option from its popup sets the region label and reloads the list to 4 rows.
 * Tapping the second category icon must start the illness description screen with that category's
 * id and name. pick and rows are static helpers that read the latest popup and an adapter's data.
 */
package com.android.appoint.activities;

import static com.android.appoint.activities.ExaminationListActivityTest.click;
import static com.android.appoint.activities.ExaminationListActivityTest.layout;
import static com.android.appoint.activities.ExaminationListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.common.recycleview.BaseQuickAdapter;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The specialty page pages its subjects, reloads them on a filter pick and opens a category's form. */
public class SpecialAcitivityTest extends AppTest {

    @Test
    public void subjectsPageReloadOnFilterAndCategoryOpensForm() throws Exception {
        login(NORMAL_MOBILE);
        SpecialAcitivity special = Robolectric.buildActivity(SpecialAcitivity.class, new Intent()).setup().get();
        final RecyclerView subjects = special.findViewById(R.id.recyclerview);
        await(() -> rows(subjects) == 10);
        // Reaching the end of the first page asks for the next one.
        layout(special);
        // The next-page request goes through the main looper, so the looper runs for a second
        // before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rows(subjects) == 12);

        click(special, R.id.region_ll);
        // Position 2 is the popup's third option.
        pick(2);
        assertEquals("九龙", ((TextView) special.findViewById(R.id.region)).getText().toString());
        await(() -> rows(subjects) == 4);

        Intent intent = tap(special, (RecyclerView) special.findViewById(R.id.icon_recyclerview), 1, R.id.icon_view);
        assertEquals(IllnessDesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("sscid", 0));
        assertEquals("骨科", intent.getStringExtra("s_name"));
    }

    /** Picks the option at a position in the popup that a tap opened. */
    static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Nothing else lays out the popup's content in this test, so it is measured and laid out
        // by hand at 320 by 2000. Otherwise the recycler view has created no rows and
        // findViewHolderForAdapterPosition finds none.
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 320, 2000);
        RecyclerView options = content.findViewById(R.id.recycler_view);
        click(options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sort_selected_item));
    }

    static int rows(RecyclerView view) {
        // Counts the adapter's data, not the visible children, so rows scrolled off screen count
        // too. The cast requires the list to use a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size();
    }
}
