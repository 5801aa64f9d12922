/*
 * Tests the forgot-password screen reached from the login screen's link. A registered email closes
 * the screen with a toast showing only the last four digits of the mobile, and the server records
 * an SMS with the password. Blank, malformed and unregistered emails keep the screen open, with a
 * field error or the server's refusal shown as a toast.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.widget.EditText;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import iboss.evsabex.taxmann.AppRun;

import static iboss.evsabex.taxmann.TestTaxmannApp.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Test
    public void aKnownEmailGetsThePasswordSentToItsMobile() throws Exception {
        server.addUser("Meera", "Iyer", "meera.forgot@example.com", "9822211234", "mypass9", "");
        Activity forgot = open();
        ((EditText) forgot.findViewById(R.id.enterMailId)).setText("meera.forgot@example.com");
        forgot.findViewById(R.id.submit_Btn).performClick();
        AppRun.waitFor("the screen to close", forgot::isFinishing);
        // The mobile 9822211234 appears as ******1234; the toast keeps only its last four digits.
        assertEquals("Password sent at Registered Mobile ******1234", ShadowToast.getTextOfLatestToast());
        assertTrue(server.smsOutbox().contains("9822211234: Your password is mypass9"));
    }

    @Test
    public void malformedAndUnknownEmailsAreRefused() throws Exception {
        Activity forgot = open();
        EditText email = forgot.findViewById(R.id.enterMailId);
        // The blank and malformed cases are asserted straight after the click with no wait, so the
        // click handler must set these field errors synchronously.
        forgot.findViewById(R.id.submit_Btn).performClick();
        assertEquals("email can not be blank", String.valueOf(email.getError()));
        email.setText("nobody.forgot@");
        forgot.findViewById(R.id.submit_Btn).performClick();
        assertEquals("email format does not match", String.valueOf(email.getError()));

        email.setText("nobody.forgot@example.com");
        forgot.findViewById(R.id.submit_Btn).performClick();
        // The unknown address passes the local checks and is refused by the server, so the test
        // waits for that toast before checking the screen stayed open.
        AppRun.waitFor("the server's refusal", () ->
                "Email id nobody.forgot@example.com is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
    }

    private static Activity open() throws Exception {
        Activity login = AppRun.launch();
        login.findViewById(R.id.forgot_password).performClick();
        Activity forgot = AppRun.startNext(login);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        return forgot;
    }
}
