/*
 * Runs the terms-agreement screen against the test server. A user who has not agreed is sent there
 * from MainActivity, and the agree button does nothing until a countdown ends. Agreeing then
 * finishes the screen, stores a local flag and reaches the server. A second test checks that the
 * countdown still completes when the screen is stopped and restarted midway. Server state is read
 * by logging in again, which refreshes BaseInfo.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.network.SharePreferenceHelper;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A new user's main screen opens the terms; agreeing after the countdown is kept and told to the server. */
public class AgreementActivityTest extends AppTest {
    /**
     * This is not one of AppTest's numbers; the first test asserts that this user starts without
     * agreement.
     */
    private static final String NEW_MOBILE = "13900000001";

    /** Logs in again and tells whether the server has the user's agreement. */
    private boolean agreedOnServer() throws Exception {
        // Each call logs in anew, so BaseInfo holds the server's current flag.
        return "ok".equals(login(NEW_MOBILE)) && BaseInfo.getInstance().getIsRead();
    }

    @Test
    public void newUserAgreesToTermsAfterCountdown() throws Exception {
        assertFalse(agreedOnServer());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // MainActivity starts the terms screen for a user who has not agreed.
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());

        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.content);
        // The terms text arrives asynchronously, so the test waits for it before tapping.
        await(() -> content.getText().toString().contains("服务条款"));
        TextView agree = activity.findViewById(com.android.common.R.id.agree);
        agree.performClick();
        // A tap before the countdown ends leaves the screen open.
        assertFalse(activity.isFinishing());

        // Ten seconds of main-looper time runs out the countdown.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        assertTrue(activity.isFinishing());
        // The agreement is also kept locally under this key.
        assertEquals(true, SharePreferenceHelper.getInstance().getObjectData("app_first_agreement", false));
        // The server update is asynchronous, so the test polls it by logging in until it shows.
        await(this::agreedOnServer);
    }

    @Test
    public void countdownGoesOnAfterTheScreenComesBack() throws Exception {
        login(NEW_MOBILE);
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class).setup();
        // Three seconds pass before the stop and three more while stopped; the ten seconds after
        // resume must be enough for the countdown to finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        controller.pause().stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        TextView agree = controller.get().findViewById(com.android.common.R.id.agree);
        assertEquals("同意", agree.getText().toString());
    }
}
