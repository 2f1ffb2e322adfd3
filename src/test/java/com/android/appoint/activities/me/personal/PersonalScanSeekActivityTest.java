/*
 * Checks the scan flow for a normal user. The `scan` helper logs in, opens the scanner from the Me
 * tab, passes the text to `QrCodeScanner.scan` and builds the seek screen from the intent the
 * scanner then started. Code "1" leads to a booking list in which confirming one booking records a
 * visit. Code "4" makes the seek screen finish and open the error screen, which `scan` waits for
 * and builds.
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
import com.android.appoint.activities.ScanActivity;
import com.android.appoint.camera.QrCodeScanner;
import com.android.common.utils.AndroidUtil;
import com.android.appoint.fragment.MePersonalFragmentTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Scanning a clinic's code lists the bookings there; confirming one records the visit. */
public class PersonalScanSeekActivityTest extends AppTest {

    @Test
    public void scannedClinicListsBookingAndConfirmRecordsVisit() throws Exception {
        PersonalScanSeekActivity seek = scan("1", PersonalScanSeekActivity.class);
        ListView list = seek.findViewById(R.id.listView);
        // The adapter check lets early polls pass before the list is attached; two bookings are
        // expected.
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("预约项目：全面体检套餐", text(list.getChildAt(0), R.id.tv_project));
        list.getChildAt(0).findViewById(R.id.cb_check).performClick();
        // The confirm button is clicked on the second row after the first row's box is checked;
        // the seek screen then finishes with a toast.
        list.getChildAt(1).findViewById(R.id.btn_sure).performClick();
        await(seek::isFinishing);
        assertEquals("已确认就诊", ShadowToast.getTextOfLatestToast());

        // The visit screen is built directly without an intent; the confirmed booking tops its two
        // rows.
        PersonalClinicActivity clinic = Robolectric.buildActivity(PersonalClinicActivity.class).setup().get();
        assertEquals("就诊项目：全面体检套餐", text(rows(clinic, 2).getChildAt(0), R.id.tv_project));
    }

    @Test
    public void clinicWithoutBookingOpensErrorScreen() throws Exception {
        PersonalSeekMessageErrorActivity error = scan("4", PersonalSeekMessageErrorActivity.class);
        assertEquals("所属医院：康华专科医院", ((TextView) error.findViewById(R.id.tv_name)).getText().toString());
        // The spacer under the translucent status bar is as tall as the bar.
        assertEquals(AndroidUtil.getStatusBarHeight(error), error.findViewById(R.id.statebar).getLayoutParams().height);
    }

    /** Logs in, scans the text from the Me page and returns the screen that the scan leads to. */
    private <T extends Activity> T scan(String code, Class<T> next) throws Exception {
        login(NORMAL_MOBILE);
        View me = MePersonalFragmentTest.openMeTab();
        me.findViewById(R.id.ll_scan).performClick();
        Intent opened = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, opened).setup().get();
        // After this call the scanner screen has started the seek screen, whose intent is read on
        // the next line.
        QrCodeScanner.scan(code);
        Activity seek = Robolectric.buildActivity(PersonalScanSeekActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        // When the seek screen itself is wanted, it is returned at once without waiting.
        if (next == PersonalScanSeekActivity.class) {
            return next.cast(seek);
        }
        // Otherwise the seek screen finishes after starting the next screen, so waiting for it to
        // finish ensures that intent exists.
        await(seek::isFinishing);
        return Robolectric.buildActivity(next, shadowOf(seek).getNextStartedActivity()).setup().get();
    }
}
