/*
 * Checks three screens that show HTML from the server. From a normal user's Me tab, the help and
 * service-terms rows each start a screen whose web view must receive HTML containing an expected
 * heading. After logging in as an agency, a new main screen is built and its third tab tapped, and
 * the Me fragment is found among the fragment manager's fragments. Once the library row turns
 * visible, tapping it opens the library screen, whose HTML is checked the same way. open checks
 * and builds the started screen, and html waits for the data passed to loadDataWithBaseURL.
 */
package com.android.appoint.activities.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.MainActivity;
import com.android.appoint.activities.me.personal.XiaoDaoActivity;
import com.android.appoint.fragment.MeFragment;
import com.android.appoint.fragment.MePersonalFragmentTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Help, service terms and the agency's library show the server's HTML. */
public class UseHelpActivityTest extends AppTest {

    @Test
    public void helpTermsAndLibraryShowServerHtml() throws Exception {
        login(NORMAL_MOBILE);
        View me = MePersonalFragmentTest.openMeTab();
        me.findViewById(R.id.re_help).performClick();
        assertTrue(html(open(me, UseHelpActivity.class), R.id.web_view).contains("体检注意事项"));
        me.findViewById(R.id.re_service).performClick();
        assertTrue(html(open(me, ServiceOrdinanceActivity.class), R.id.web_view).contains("服务条款"));

        login(AGENCY_MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tl)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        View agencyMe = null;
        // If no MeFragment is found, agencyMe stays null and the following findViewById throws a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                agencyMe = f.getView();
            }
        }
        View library = agencyMe.findViewById(R.id.rv_library);
        await(() -> library.getVisibility() == View.VISIBLE);
        library.performClick();
        assertTrue(html(open(agencyMe, XiaoDaoActivity.class), R.id.webview).contains("小导资料库"));
    }

    /** Builds the screen that the last tap on the page opened, checking that it is the class. */
    private static Activity open(View page, Class<? extends Activity> cls) {
        // getNextStartedActivity takes the intent off the queue, so each call reads the screen
        // started by the latest unread tap. This is why open is called right after each click.
        Intent intent = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the web view to be given HTML and returns it. */
    private static String html(Activity activity, int id) throws Exception {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(id));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        // Only the data string is returned; the base URL and mime type are not checked.
        return web.getLastLoadDataWithBaseURL().data;
    }
}
