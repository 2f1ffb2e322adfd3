/*
 * Exercises LoginActivity only through its views. Private helpers open the screen, type into a
 * field, tap a view and idle the main looper, and wait for a given toast. The SMS test asks for a
 * code, reads it back from the test server and logs in, then checks the stored token and the
 * agency flag. The refusal test steps through the checks in order (mobile, then code, then a wrong
 * code). The WeChat test covers the missing-app toast and a cancelled reply that WXEntryActivity
 * passes on.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.android.appoint.AppTest;
import com.android.appoint.config.BaseInfo;
import com.pelmeto.yuyuedao.R;
import com.pelmeto.yuyuedao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code opens the main screen; empty fields and a wrong code are refused; WeChat. */
public class LoginActivityTest extends AppTest {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets work posted by the handler, such as a toast, run before the
     * caller asserts.
     */
    private static void tap(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls because the toast follows a server reply; text.equals keeps the wait going while no
     * toast has been shown yet.
     */
    private static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLoginStoresTokenAndOpensMain() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.et_mobile, AGENCY_MOBILE);
        tap(activity, R.id.tv_get_code);
        awaitToast("验证码已发送");

        // The code is read from the test server, so the test holds whatever code was actually
        // sent.
        type(activity, R.id.et_code, server.lastSmsCode(AGENCY_MOBILE));
        tap(activity, R.id.btn_login);
        // The activity finishing is the sign that the asynchronous login has completed.
        await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(BaseInfo.getInstance().getToken().isEmpty());
        // Expected to be true because AGENCY_MOBILE belongs to an agency account.
        assertTrue(BaseInfo.getInstance().isAgency());
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() throws Exception {
        LoginActivity activity = open();
        // With the mobile field empty, both buttons give the same mobile prompt, because the
        // mobile check comes before the code check.
        tap(activity, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_mobile, NORMAL_MOBILE);
        tap(activity, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.tv_get_code);
        awaitToast("验证码已发送");
        // Picks a code that cannot be the one sent: if the server sent "000000" it types "111111",
        // otherwise it types "000000".
        type(activity, R.id.et_code, "000000".equals(server.lastSmsCode(NORMAL_MOBILE)) ? "111111" : "000000");
        tap(activity, R.id.btn_login);
        awaitToast("验证码错误");
        // A refused code leaves the login screen open and starts no other screen.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weChatWithoutTheAppIsRefusedAndItsAnswerReachesLogin() throws Exception {
        LoginActivity activity = open();
        // The Robolectric environment has no WeChat app installed, so the tap stops at the install
        // prompt.
        tap(activity, R.id.wechat_login);
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // WeChat answers the auth request through WXEntryActivity, which hands it to login.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled auth reply is fed in directly, as if WeChat had answered.
        entry.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());
        // The entry activity finishes itself once it has passed the answer on.
        assertTrue(entry.isFinishing());
    }
}
