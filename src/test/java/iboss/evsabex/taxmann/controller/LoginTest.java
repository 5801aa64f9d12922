/*
 * Logs in through the launcher's login screen with accounts added to the test server. A good
 * password opens MainActivity with the user's name, stores the login type and registers the saved
 * push token with the server. Blank fields and a wrong password leave the login screen in place
 * with nothing stored.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in with an account from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void accountLoginOpensTheMainScreen() throws Exception {
        MySharedPrefs.INSTANCE.putDeviceReg("push-token-asha"); // the push token Firebase gave this install
        Activity main = AppRun.logIn("Asha", "asha@example.com", "secret1", "");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Welcome Asha Reader", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("TaxmannAccount", MySharedPrefs.INSTANCE.getLoginType());
        // The registration record is matched by its toString, joined with pipes from the saved
        // token, 1.0, the server's id for the account, Android and 1.
        String expected = "push-token-asha|1.0|" + TestTaxmannApp.server.user("asha@example.com").id + "|Android|1";
        AppRun.waitFor("the device registration", () -> TestTaxmannApp.server.deviceRegistrations().stream()
                .map(StubServer.DeviceRegistration::toString).anyMatch(expected::equals));
    }

    @Test
    public void blankFieldsAndAWrongPasswordStayOnTheLoginScreen() throws Exception {
        TestTaxmannApp.server.addUser("Ravi", "Reader", "ravi.login@example.com", "9123400001", "right1", "");
        Activity login = AppRun.launch();
        EditText user = login.findViewById(R.id.username_id);
        EditText password = login.findViewById(R.id.user_password_id);

        // Each click is checked straight after it: an empty user id, then an empty password, each
        // sets an error on its own field before the wrong password is tried against the server.
        login.findViewById(R.id.login_in).performClick();
        assertEquals("UserId can not be blank", String.valueOf(user.getError()));
        user.setText("ravi.login@example.com");
        login.findViewById(R.id.login_in).performClick();
        assertEquals("Password can not be blank", String.valueOf(password.getError()));

        password.setText("wrong1");
        login.findViewById(R.id.login_in).performClick();
        AppRun.waitFor("the server's refusal", () -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity, no finish and no stored login type together show that the refusal
        // left the app logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(MySharedPrefs.INSTANCE.getLoginType());
    }
}
