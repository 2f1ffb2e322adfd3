/*
 * Drives the home screen's customer-service shortcut from end to end. After a login it taps the
 * shortcut on MainActivity, checks that ContactDialogActivity is the screen started, and builds
 * that screen from the captured intent. It then waits for the phone text, taps the call button and
 * checks that the dial intent carries the digits shown.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.config.BaseInfo;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's service shortcut shows the service phone, and the call button dials it. */
public class ContactDialogActivityTest extends AppTest {

    @Test
    public void serviceShortcutShowsPhoneAndDials() throws Exception {
        // Clears any service phone that an earlier test left cached in BaseInfo, so the number
        // checked below has to arrive during this test.
        BaseInfo.getInstance().setContactsPhone(null);
        assertEquals("ok", login(NORMAL_MOBILE));
        // As on a phone, only activities that the manifest declares start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.customer_service).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Once the started component is known, the manifest check is switched off again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        ContactDialogActivity activity = Robolectric.buildActivity(ContactDialogActivity.class, intent).setup().get();
        TextView phone = activity.findViewById(R.id.contact_server_phone_num);
        // matches needs the whole text to fit, so the wait ends only when the label is followed by
        // digits and nothing else.
        await(() -> phone.getText().toString().matches("客服电话：\\d+"));
        activity.findViewById(R.id.make_phone_call).performClick();
        // Idling runs the work the click posted, so the dial start is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // substring(5) drops the five-character label (four characters plus the full-width colon),
        // so "客服电话：4001234" is expected to dial "tel:4001234".
        assertEquals("tel:" + phone.getText().toString().substring(5), dial.getDataString());
    }
}
