package com.android.appoint.activities;

import static com.android.appoint.activities.ExaminationListActivityTest.click;
import static com.android.appoint.activities.ExaminationListActivityTest.next;
import static com.android.appoint.activities.SpecialAcitivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.entity.me.personal.PersonalMyAppointmentInfoResp;
import com.android.appoint.entity.me.personal.info.UserReservationListInfo;
import com.android.appoint.model.PersonalMyAppointmentModel;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The illness form, opened from a specialty category, books a visit with its description. */
public class IllnessDesActivityTest extends AppTest {

    @Test
    public void filledFormBooksVisitWithDescription() throws Exception {
        login(NORMAL_MOBILE);
        Intent intent = new Intent().putExtra("sscid", 2).putExtra("s_name", "骨科");
        IllnessDesActivity form = Robolectric.buildActivity(IllnessDesActivity.class, intent).setup().get();
        assertEquals("骨科", ((TextView) form.findViewById(R.id.ss_name)).getText().toString());
        type(form, R.id.name_et, "陈小明");
        click(form, R.id.male);
        pickAfternoon(form);
        type(form, R.id.dec, "膝盖疼痛两周");
        click(form, R.id.submit);
        await(() -> "提交成功".equals(toast()));

        UserReservationListInfo booked = reservations().get(0);
        assertEquals("陈小明", booked.UserName);
        assertEquals("梁医生 骨科", booked.ProjectName);
        assertEquals("膝盖疼痛两周", booked.IllnessDescription);
        assertEquals(1, booked.ReTimeType);
    }

    @Test
    public void emptyRequiredFieldIsRefusedInFormOrder() throws Exception {
        login(NORMAL_MOBILE);
        int before = reservations().size();
        final IllnessDesActivity form = Robolectric.buildActivity(IllnessDesActivity.class, new Intent()).setup().get();
        // Tapped before typing: the window gave the first field its focus.
        shadowOf(form).setCurrentFocus(form.getWindow().getDecorView().findFocus());
        refused(form, "请输入就诊人姓名");
        type(form, R.id.name_et, "陈小明");
        refused(form, "请选择科室");
        // The department list arrives with the page; until then the field asks to retry.
        await(() -> {
            click(form, R.id.booking_ll);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        pick(0);
        assertEquals("心血管科", ((TextView) form.findViewById(R.id.ss_name)).getText().toString());
        refused(form, "请选择回访时间段");
        pickAfternoon(form);
        refused(form, "请输入病情描述");
        assertEquals(before, reservations().size());
    }

    /** Types into a field, which takes the focus (Robolectric's activity keeps its own record of it). */
    static void type(Activity form, int id, String text) {
        EditText field = form.findViewById(id);
        field.requestFocus();
        shadowOf(form).setCurrentFocus(field);
        field.setText(text);
    }

    static void refused(Activity form, String message) {
        click(form, R.id.submit);
        assertEquals(message, toast());
    }

    /** Opens the calendar from the form, takes today's afternoon, and hands the result back. */
    static void pickAfternoon(Activity form) {
        click(form, R.id.visit_ll);
        Intent open = next(form, CalendarActivity.class);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        click(calendar, R.id.select_day_time_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.day_time_moon));
        click(dialog.findViewById(R.id.confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        assertEquals(true, ((TextView) form.findViewById(R.id.visit_time)).getText().toString().endsWith(" 下午"));
    }

    /** The user's booked visits, newest first, through the app's own model. */
    static java.util.List<UserReservationListInfo> reservations() throws Exception {
        final PersonalMyAppointmentInfoResp[] rsp = new PersonalMyAppointmentInfoResp[1];
        PersonalMyAppointmentModel.PersonalMyAppointmentListener listener = (r, msg) -> rsp[0] = r;
        PersonalMyAppointmentModel.doPostMePersonalMobile(listener, 0, 1);
        // The model holds its listener weakly, so the wait keeps it reachable.
        await(() -> listener != null && rsp[0] != null);
        return rsp[0].Data.UserReservationList;
    }
}
