package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.android.appoint.AppTest;
import com.android.common.recycleview.BaseQuickAdapter;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Search by association word, open a result, page and filter all results, then clear the history. */
public class SearchActivityTest extends AppTest {

    @Test
    public void searchSuggestsFindsFiltersAndKeepsHistory() throws Exception {
        login(NORMAL_MOBILE);
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup history = activity.findViewById(R.id.labels);
        final ViewGroup words = activity.findViewById(R.id.ass_labels);
        EditText field = activity.findViewById(R.id.search_et);
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The keyword list's reply hides the loading dialog; a new user has no history yet.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, history.getChildCount());

        // Typing asks for association words; tapping one searches it, and its result opens the vaccine.
        // The user taps the field (Robolectric keeps the activity's focus apart from the views').
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText("HPV");
        await(() -> words.getChildCount() == 2);
        assertEquals("九价HPV疫苗", ((TextView) words.getChildAt(0)).getText().toString());
        words.getChildAt(0).performClick();
        await(() -> activity.findViewById(R.id.search_list_view).getVisibility() == View.VISIBLE && rows(list).size() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_view).getVisibility());
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VaccinDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("vid", 0));

        // A vaccine's row shows its stock; an examination's row, reused after it, shows none.
        field.setText("疫苗");
        activity.findViewById(R.id.seach_click).performClick();
        await(() -> rows(list).size() == 5);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.general_stock).getVisibility());
        field.setText("港安");
        activity.findViewById(R.id.seach_click).performClick();
        await(() -> rows(list).size() == 3);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.GONE, row.findViewById(R.id.general_stock).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.stock).getVisibility());
        }
        field.setText("");

        // Vaccines, filtered by the children's category the search conditions offer.
        activity.findViewById(R.id.vaccine).performClick();
        await(() -> rows(list).size() == 5);
        activity.findViewById(R.id.filter_ll).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup filters = activity.findViewById(R.id.filter_labels);
        assertEquals("疫苗分类", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("儿童疫苗", ((TextView) filters.getChildAt(1)).getText().toString());
        filters.getChildAt(1).performClick();
        activity.findViewById(R.id.sure).performClick();
        await(() -> rows(list).size() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.filter_view).getVisibility());

        // The searched words are history on the next visit, newest first; clearing empties it.
        final SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup kept = again.findViewById(R.id.labels);
        await(() -> kept.getChildCount() == 3);
        assertEquals("港安", ((TextView) kept.getChildAt(0)).getText().toString());
        assertEquals("九价HPV疫苗", ((TextView) kept.getChildAt(2)).getText().toString());
        again.findViewById(R.id.delete_icon).performClick();
        await(() -> kept.getChildCount() == 0);
        final SearchActivity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) third.findViewById(R.id.labels)).getChildCount());

        // An empty keyword, searched before typing (the window gave the field its focus), finds
        // everything: a page of ten, then more on load-more.
        shadowOf(third).setCurrentFocus(third.getWindow().getDecorView().findFocus());
        third.findViewById(R.id.seach_click).performClick();
        final RecyclerView all = third.findViewById(R.id.recyclerview);
        await(() -> rows(all).size() == 10);
        all.scrollToPosition(10);
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rows(all).size() > 10;
        });
    }

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
