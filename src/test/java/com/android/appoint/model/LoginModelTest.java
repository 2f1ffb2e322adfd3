/*
 * Calls the app's login and appointment models against the server that AppTest provides. A correct
 * login gives a token that the appointment list request accepts. A wrong SMS code gives a null
 * result and a message.
 */
package com.android.appoint.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.appoint.AppTest;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.me.personal.PersonalMyAppointmentInfoResp;

import org.junit.Test;

/** The API stand-in through the app's models: SMS code, login, token, an authorised list. */
public class LoginModelTest extends AppTest {

    @Test
    public void loginIssuesTokenThatSelectsTheUsersReservations() throws Exception {
        assertEquals("ok", login(NORMAL_MOBILE));
        assertEquals(false, BaseInfo.getInstance().isAgency());
        final PersonalMyAppointmentInfoResp[] rsp = new PersonalMyAppointmentInfoResp[1];
        // The response is kept in a one-element array, because the lambda can only capture
        // effectively final locals.
        PersonalMyAppointmentModel.PersonalMyAppointmentListener listener = (r, msg) -> rsp[0] = r;
        PersonalMyAppointmentModel.doPostMePersonalMobile(listener, 0, 1);
        await(() -> listener != null && rsp[0] != null);
        assertTrue(rsp[0].Data.UserReservationList.size() > 0);
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        final String[] msg = new String[1];
        LoginModel.SmsCodeListener sms = (r, m) -> msg[0] = m;
        LoginModel.doPostSmsCode(sms, NORMAL_MOBILE);
        await(() -> sms != null && msg[0] != null);
        final Object[] result = {null, null};
        LoginModel.MobileLoginListener listener = (r, m) -> {
            result[0] = r;
            result[1] = m;
        };
        // The code sent is chosen to differ from the last one sent: if the server last sent 000000
        // the test sends 111111, otherwise it sends 000000.
        LoginModel.doPostLoginbgMobile(listener, NORMAL_MOBILE, "", "000000".equals(server.lastSmsCode(NORMAL_MOBILE)) ? "111111" : "000000");
        await(() -> listener != null && result[1] != null);
        // On a refused login the listener gets a null result and a non-null message.
        assertNull(result[0]);
        assertNotNull(result[1]);
    }
}
