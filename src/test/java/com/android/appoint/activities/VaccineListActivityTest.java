/*
 * Tests the vaccine list and the vaccine detail reached from it. The first test logs in as an
 * agency so that prices show. It taps the vaccine at row 2 and checks the category title at row 1
 * and the vid passed on. It then builds the detail from that intent and checks the name, the
 * stock, the expanded price list and the fully loaded comments. Finally it checks the intents
 * started by the footer banner, order and share buttons. The second test hands the recreated-tabs
 * check to a helper from ExaminationListActivityTest, as are the click, layout, tap, page and next
 * helpers.
 */
package com.android.appoint.activities;

import static com.android.appoint.activities.ExaminationListActivityTest.click;
import static com.android.appoint.activities.ExaminationListActivityTest.layout;
import static com.android.appoint.activities.ExaminationListActivityTest.next;
import static com.android.appoint.activities.ExaminationListActivityTest.page;
import static com.android.appoint.activities.ExaminationListActivityTest.tabsShownAfterRecreate;
import static com.android.appoint.activities.ExaminationListActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The vaccine list shows its banner, categories and vaccines; a vaccine opens its detail. */
public class VaccineListActivityTest extends AppTest {

    @Test
    public void vaccineOpensDetailWithStockPricesOrderAndShare() throws Exception {
        login(AGENCY_MOBILE);
        VaccineListActivity list = Robolectric.buildActivity(VaccineListActivity.class, new Intent()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Rows: the banner, then each category's title followed by its vaccines.
        Intent intent = tap(list, rows, 2, R.id.image);
        assertEquals("HPV疫苗", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(1, intent.getIntExtra("vid", 0));

        VaccinDetailActivity detail = Robolectric.buildActivity(VaccinDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.vaccin_name);
        await(() -> name.getText().length() > 0);
        assertEquals("九价HPV疫苗", name.getText().toString());
        assertEquals("库存： 20", ((TextView) detail.findViewById(R.id.vaccin_left_num)).getText().toString());
        // This layout gives the detail's views their sizes before the expand click. The second
        // layout after expanding is what creates the price rows as list children.
        layout(detail);
        ListView prices = detail.findViewById(R.id.price_list);
        click(detail, R.id.price_expand_view);
        assertEquals(View.VISIBLE, prices.getVisibility());
        // The head row and the two clinics' prices, shown to an agency, all on screen.
        layout(detail);
        // One head row plus two clinics' price rows makes 3 children.
        assertEquals(1 + 2, prices.getChildCount());

        click(detail, R.id.order_notice);
        click(detail, R.id.comment);
        final TextView more = detail.findViewById(R.id.more_comment);
        // The label changing to its all-shown text marks that the last page of comments has
        // loaded.
        await(() -> "已显示全部".equals(more.getText().toString()));

        click(page(detail.mFooterBannerView).findViewById(R.id.first));
        // The banner's first page leads to vid 2, another vaccine than the one shown.
        assertEquals(2, next(detail, VaccinDetailActivity.class).getIntExtra("vid", 0));
        click(detail, R.id.order_right_now_btn);
        assertEquals(1, next(detail, OrderSheetActivity.class).getIntExtra("order_pro_type", 0));
        click(detail, R.id.share);
        // The detail tags its share with share_from_key 2.
        assertEquals(2, next(detail, ShareActivity.class).getIntExtra("share_from_key", 0));
    }

    @Test
    public void recreatedDetailShowsOneTabAtATime() throws Exception {
        login(NORMAL_MOBILE);
        // Exactly one tab may be visible once the detail has been recreated.
        assertEquals(1, tabsShownAfterRecreate(VaccinDetailActivity.class, new Intent().putExtra("vid", 1), R.id.vaccin_name));
    }
}
