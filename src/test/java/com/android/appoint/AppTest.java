package com.android.appoint;

import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.model.LoginModel;
import com.android.common.config.GlobalConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Base of the tests that reach the API stand-in: a fresh server a test, the app pointed at it, a
 * login through the app's own LoginModel, and a bounded wait for replies that the app posts to
 * the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String NORMAL_MOBILE = "13800000001";
    public static final String AGENCY_MOBILE = "13800000002";

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife re-enables clicks by a post, which an earlier test that ended on a click
        // leaves unrun when the looper is reset.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // As on a phone, the user's finger keeps the windows in touch mode.
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        server = ApiServer.start();
        GlobalConfig.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Asks the SMS code for the mobile and logs in with it; returns the server's message. */
    protected String login(String mobile) throws Exception {
        final String[] result = new String[2];
        LoginModel.SmsCodeListener smsListener = (rsp, msg) -> result[0] = "sent";
        LoginModel.doPostSmsCode(smsListener, mobile);
        // The models hold their listeners weakly, so each wait keeps its listener reachable.
        await(() -> smsListener != null && result[0] != null);
        LoginModel.MobileLoginListener loginListener = (rsp, msg) -> result[1] = rsp == null ? "failed: " + msg : "ok";
        LoginModel.doPostLoginbgMobile(loginListener, mobile, "", server.lastSmsCode(mobile));
        await(() -> loginListener != null && result[1] != null);
        return result[1];
    }

    /** The text of the view with the id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, plain or the app's own YYToast; null when none showed. */
    protected static String toast() {
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            return text(ShadowToast.getLatestToast().getView(), R.id.t_text);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the pull-to-refresh list to its end and drags it up far enough to load more. */
    protected static void pullUp(View view) {
        ListView list = ((PullToRefreshListView) view).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        float bottom = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        for (int dy = 30; dy <= 600; dy += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, bottom - dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, bottom - 600, 0));
        ShadowLooper.idleMainLooper();
    }
}
