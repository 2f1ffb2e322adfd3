/*
 * Books projects through OrderSheetActivity. The first test follows a vaccine detail's order
 * button into the sheet, picks today afternoon through CalendarActivity and its half-day dialog,
 * and hands the calendar's result back with receiveResult. It then submits and follows the result
 * screen into the user's appointment list. The second test walks the sheet's field checks in
 * order, injects a DayInfo result in place of the calendar, and shows the server's out-of-stock
 * refusal on a failed result screen.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.me.personal.PersonalMyAppointmentActivity;
import com.android.appoint.view.pickerdialog.DayInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Booking a project through the sheet, the calendar and its half-day dialog. */
public class OrderSheetActivityTest extends AppTest {

    /**
     * Shared read helper: the text of a TextView, found by id, as a String.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void vaccineBookingSucceedsAndIsListed() throws Exception {
        login(NORMAL_MOBILE);
        VaccinDetailActivity detail = Robolectric.buildActivity(VaccinDetailActivity.class,
                new Intent().putExtra("vid", 2)).setup().get();
        detail.findViewById(R.id.order_right_now_btn).performClick();
        OrderSheetActivity sheet = Robolectric.buildActivity(OrderSheetActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> "四价HPV疫苗".equals(text(sheet, R.id.vaccin_name)));
        // The ID card field already holds this value before any typing.
        assertEquals("A123456(7)", text(sheet, R.id.patient_identity_card_id));

        // Today, afternoon, through the calendar and its half-day dialog.
        sheet.findViewById(R.id.patient_select_time).performClick();
        // The captured intent is reused below as the request that the calendar's result answers.
        Intent calendarIntent = shadowOf(sheet).getNextStartedActivity();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, calendarIntent).setup().get();
        calendar.findViewById(R.id.select_day_time_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.day_time_moon).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        // Confirming the half-day dialog finishes the calendar, which has set its result by then.
        assertEquals(true, calendar.isFinishing());
        // Delivers the calendar's code and data to the sheet as the answer to its original
        // request.
        shadowOf(sheet).receiveResult(calendarIntent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0 and nothing is zero-padded, so month index 2 with day 5
        // gives "-3-5" in the middle of the expected text.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + " 下午",
                text(sheet, R.id.patient_select_time));

        type(sheet, R.id.patient_name, "陈小明");
        type(sheet, R.id.patient_contact_num, "91234567");
        sheet.findViewById(R.id.submit).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call below still receives
        // it.
        await(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        OrderResultActivity result = Robolectric.buildActivity(OrderResultActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().get();
        assertEquals("预约成功", text(result, R.id.title));

        result.findViewById(R.id.order_result_jump).performClick();
        PersonalMyAppointmentActivity mine = Robolectric.buildActivity(PersonalMyAppointmentActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // The seed's booking and the new one, newest first.
        await(() -> {
            // The list is looked up and null-checked on each poll, so the wait also covers the
            // page not being ready yet.
            PullToRefreshListView list = mine.findViewById(R.id.listView);
            // The wait needs two rows in the adapter and at least one laid-out child, so
            // getChildAt(0) below exists.
            return list != null && list.getRefreshableView().getAdapter() != null
                    && list.getRefreshableView().getAdapter().getCount() == 2 && list.getRefreshableView().getChildCount() > 0;
        });
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
        // Rows come newest first, so row 0 is the booking just made and not the seeded one.
        assertEquals("项目名称：四价HPV疫苗", ((TextView) list.getChildAt(0).findViewById(R.id.project_name)).getText().toString());
    }

    @Test
    public void sheetChecksFieldsAndShowsServerRefusal() throws Exception {
        login(NORMAL_MOBILE);
        // The chickenpox vaccine is out of stock.
        OrderSheetActivity sheet = Robolectric.buildActivity(OrderSheetActivity.class, new Intent()
                .putExtra("order_pro_id", 4).putExtra("order_pro_type", 1)).setup().get();
        await(() -> "水痘疫苗".equals(text(sheet, R.id.vaccin_name)));
        // The ID field is emptied so the check that needs an ID card or another document fails
        // until a pass number is typed.
        type(sheet, R.id.patient_identity_card_id, "");

        // Each submit below is refused in turn: name, then date, then contact, then document.
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("请填写姓名", toast());
        type(sheet, R.id.patient_name, "陈小明");
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("请选择日期", toast());

        Calendar today = Calendar.getInstance();
        // Built by hand with a 1-based month, in the form the sheet reads back under
        // "calendar_data_intent_key".
        DayInfo day = new DayInfo();
        day.mDayYear = today.get(Calendar.YEAR);
        day.mDayMonth = today.get(Calendar.MONTH) + 1;
        day.mDay = today.get(Calendar.DAY_OF_MONTH);
        // The click still starts the calendar; its intent is taken as the request that the
        // injected result answers.
        sheet.findViewById(R.id.patient_select_time).performClick();
        shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("calendar_data_intent_key", day));
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("请填写联系方式", toast());
        type(sheet, R.id.patient_contact_num, "91234567");
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("身份证号和其他证件号码二选一必填", toast());

        type(sheet, R.id.patient_pass_card_id, "H1234567");
        sheet.findViewById(R.id.submit).performClick();
        // A refused order still opens the result screen, so the wait is on that start, after which
        // the refusal toast has been shown.
        await(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        assertEquals("水痘疫苗库存不足", toast());
        OrderResultActivity result = Robolectric.buildActivity(OrderResultActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().get();
        assertEquals("预约失败", text(result, R.id.title));
        result.findViewById(R.id.order_result_jump).performClick();
        // On a failed result the jump button finishes the screen.
        assertEquals(true, result.isFinishing());
    }
}
