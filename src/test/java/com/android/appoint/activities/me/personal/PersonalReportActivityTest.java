/*
 * Two tests of the report list. The first opens a report from the Me tab, checks that the PDF
 * screen downloads it into the `pdf` folder of external storage, then presses the row's `re_scan`
 * button, which downloads and starts an `ACTION_VIEW` for `application/pdf`. The second logs in
 * with an account that has more reports: it sees a first page of ten, checks that a row without a
 * report starts nothing, and waits for twelve after a pull-up. `text` and `pullUp` come from
 * `AppTest`.
 */
package com.android.appoint.activities.me.personal;

import static com.android.appoint.activities.me.personal.PersonalMyAppointmentActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.me.OpenPDFActivity;
import com.android.appoint.fragment.MePersonalFragmentTest;
import com.android.common.utils.FileUtils;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** My reports from the Me page; a report downloads and opens as a PDF. */
public class PersonalReportActivityTest extends AppTest {

    @Test
    public void reportOpensInPdfScreenAndInViewer() throws Exception {
        // A phone has one external storage folder; here each test has its own, while FileUtils
        // keeps the first it saw and FileProvider caches its roots: make them agree again.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils.DIR_ROOT).getParentFile().toPath());
        // `sCache` is a private static field of `FileProvider`, read by reflection with
        // `get(null)`. Clearing it makes the next lookup rebuild the roots from the storage folder
        // set above.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Any earlier download is deleted, so the size check below proves that this run wrote the
        // file.
        new File(FileUtils.getDirDownload(), "女性体检套餐报告.pdf").delete();
        login(NORMAL_MOBILE);
        View me = MePersonalFragmentTest.openMeTab();
        me.findViewById(R.id.re_report).performClick();
        Intent opened = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        PersonalReportActivity activity = Robolectric.buildActivity(PersonalReportActivity.class, opened).setup().get();
        ListView list = rows(activity, 1);
        assertEquals("女性体检套餐报告", text(list.getChildAt(0), R.id.tv_report));

        // Position 0 and id 0 are passed as the list would pass them for a tap on the first row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        opened = shadowOf(activity).getNextStartedActivity();
        OpenPDFActivity pdf = Robolectric.buildActivity(OpenPDFActivity.class, opened).setup().get();
        assertEquals("女性体检套餐报告.pdf", text(pdf.getWindow().getDecorView(), R.id.tv_name));
        // The download is asynchronous, so the saved file is read only after the completion toast.
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "pdf/女性体检套餐报告.pdf");
        assertTrue(saved.length() > 0);

        list.getChildAt(0).findViewById(R.id.re_scan).performClick();
        // This toast starts with 下载完成，保存至 and goes on to name the save location.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成，保存至"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void reportsPageOnPullUpAndRowWithoutReportOpensNothing() throws Exception {
        // This account has enough reports to fill more than one page.
        login("13800000012");
        PersonalReportActivity activity = Robolectric.buildActivity(PersonalReportActivity.class).setup().get();
        // The first page shows ten rows.
        ListView list = rows(activity, 10);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // `getNextStartedActivity` returns null when no activity was started, so this proves the
        // row opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A pull-up loads the next page and appends to the list, raising the count from 10 to 12.
        pullUp(activity.findViewById(R.id.listView));
        await(() -> list.getAdapter().getCount() == 12);
    }
}
