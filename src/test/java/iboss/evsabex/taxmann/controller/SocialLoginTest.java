/*
 * Covers social sign-in under Robolectric. googleSignIn() and facebookLogIn() tap the provider
 * button, check the activity started for a result, and feed back a result intent built by the
 * test, so no real provider is reached. Users already linked to a provider on the test server go
 * straight to MainActivity, with the login type and user id stored in MySharedPrefs. An unknown
 * provider id instead opens SocialLoginRegistrationActivity, prefilled from the result. That form
 * checks its fields, then asks the server and opens an OTP popup, whose SMS are counted through
 * smsCount().
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.preference.MySharedPrefs;

import static iboss.evsabex.taxmann.TestTaxmannApp.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static iboss.evsabex.taxmann.AppRun.text;

/** Log in with Google or Facebook; a new social user registers and confirms the OTP in a popup. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    @Test
    public void googleSignInOfAKnownUserOpensTheMainScreen() throws Exception {
        int id = server.addUser("Gita", "Rao", "gita.social@example.com", "9833300001", "pw1234", "");
        // Links the Google id g-3001 to the new user, so the sign-in below resolves to that user.
        server.linkProvider("google", "g-3001", id);
        Activity login = AppRun.launch();

        IntentForResult cancelled = googleSignIn(login);
        // A cancelled sign-in is delivered first. Idling the main looper runs whatever the app
        // posted; afterwards nothing has started and no login type is stored.
        shadowOf(login).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(MySharedPrefs.INSTANCE.getLoginType());

        // A second sign-in, this time with the linked id, succeeds.
        IntentForResult signIn = googleSignIn(login);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignInResult.toIntent("g-3001", "gita.social@example.com", "Gita Rao", "google-id-token", null));
        Activity main = AppRun.startNext(login);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Welcome Gita Rao", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("GoogleAccount", MySharedPrefs.INSTANCE.getLoginType());
        // The stored user id is the server's id for the linked user, as text.
        assertEquals(String.valueOf(id), MySharedPrefs.INSTANCE.getUserID());
    }

    @Test
    public void facebookLoginOfAKnownUserOpensTheMainScreen() throws Exception {
        int id = server.addUser("Farid", "Khan", "farid.social@example.com", "9833300002", "pw1234", "");
        server.linkProvider("facebook", "fb-3002", id);
        Activity login = AppRun.launch();
        facebookLogIn(login, "fb-3002", "Farid Khan", "farid.social@example.com");
        Activity main = AppRun.startNext(login);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("FacebookAccount", MySharedPrefs.INSTANCE.getLoginType());
        assertEquals(String.valueOf(id), MySharedPrefs.INSTANCE.getUserID());
        // The stored user name comes from the name in the Facebook result.
        assertEquals("Farid Khan", MySharedPrefs.INSTANCE.getUserCredential().getUserName());
    }

    @Test
    public void newGoogleUserRegistersAndConfirmsTheOtpInThePopup() throws Exception {
        Activity login = AppRun.launch();
        IntentForResult signIn = googleSignIn(login);
        // g-3003 is linked to no user, so the app opens the social registration form instead of
        // the main screen.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignInResult.toIntent("g-3003", "mira.social@example.com", "Mira Shah", "google-id-token", null));
        Activity form = AppRun.startNext(login);
        assertEquals(SocialLoginRegistrationActivity.class, form.getClass());
        // The form splits the display name Mira Shah into first and last name and copies the
        // email.
        assertEquals("Mira", text(form, R.id.first_name));
        assertEquals("Shah", text(form, R.id.last_name));
        assertEquals("mira.social@example.com", text(form, R.id.email_address));

        ((EditText) form.findViewById(R.id.mobile_no)).setText("9833300003");
        form.findViewById(R.id.submitbtn).performClick();
        // The popup appears only after the server answers, so the test polls for it.
        AppRun.waitFor("the OTP popup", () -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("9833300003", ((TextView) popup.findViewById(R.id.mobile_no)).getText().toString());
        assertFalse(server.user("mira.social@example.com").active);
        // Waits for two SMS to this mobile before resending, so the count after the resend is
        // exactly three.
        AppRun.waitFor("the OTP the popup asks for", () -> smsCount("9833300003") == 2);
        popup.findViewById(R.id.resend_otp).performClick();
        AppRun.waitFor("the resent OTP", () -> smsCount("9833300003") == 3);

        ((EditText) popup.findViewById(R.id.otp)).setText(server.lastOtp("9833300003"));
        popup.findViewById(R.id.submit_btn).performClick();
        // The next activity is read from the registration form, which the popup sits on.
        Activity main = AppRun.startNext(form);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Welcome Mira Shah", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("GoogleAccount", MySharedPrefs.INSTANCE.getLoginType());
        assertTrue(server.user("mira.social@example.com").active);
    }

    @Test
    public void socialRegistrationChecksItsFieldsAndAMobileTheServerHolds() throws Exception {
        server.addUser("Old", "User", "old.social@example.com", "9833300009", "pw1234", "");
        Activity login = AppRun.launch();
        facebookLogIn(login, "fb-3004", "Sara Das", "sara.social@example.com");
        Activity form = AppRun.startNext(login);
        assertEquals(SocialLoginRegistrationActivity.class, form.getClass());
        EditText first = form.findViewById(R.id.first_name), email = form.findViewById(R.id.email_address),
                mobile = form.findViewById(R.id.mobile_no);

        // A single space counts as a blank first name.
        first.setText(" ");
        form.findViewById(R.id.submitbtn).performClick();
        assertEquals("Enter your first name", String.valueOf(first.getError()));
        first.setText("Sara");
        email.setText("sara.social@");
        form.findViewById(R.id.submitbtn).performClick();
        assertEquals("Please enter valid email address", String.valueOf(email.getError()));
        email.setText("sara.social@example.com");
        mobile.setText("983330");
        form.findViewById(R.id.submitbtn).performClick();
        assertEquals("Phone number should be atleast 10 digits", String.valueOf(mobile.getError()));

        mobile.setText("9833300009");
        form.findViewById(R.id.submitbtn).performClick();
        // The server's refusal is shown as the mobile field's error rather than as a toast.
        AppRun.waitFor("the server's answer", () -> mobile.getError() != null
                && "Mobile number 9833300009 is already registered".equals(mobile.getError().toString()));
        // The field is emptied, no OTP popup opens, and no user is created for the email.
        assertEquals("", mobile.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.user("sara.social@example.com"));
    }

    private static IntentForResult googleSignIn(Activity login) {
        login.findViewById(R.id.sign_in_button).performClick();
        // Reads the start from the activities started for a result. The plain started list holds
        // it too, and it is drained here so that later getNextStartedActivity calls see only later
        // starts.
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(started.intent, shadowOf(login).getNextStartedActivity()); // the same start, in both lists
        assertEquals("com.google.android.gms.auth.SIGN_IN", started.intent.getAction());
        assertEquals(9001, started.requestCode);
        return started;
    }

    private static void facebookLogIn(Activity login, String userId, String name, String email) {
        login.findViewById(R.id.facebook_login_button).performClick();
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(started.intent, shadowOf(login).getNextStartedActivity()); // the same start, in both lists
        assertEquals("com.facebook.LOGIN", started.intent.getAction());
        assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
        // The result goes back on the intent the app started, carrying the test's token, user id,
        // name and email.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                LoginResult.toIntent("facebook-token", userId, name, email));
    }

    private static long smsCount(String mobile) {
        // Counts the outbox entries addressed to this mobile by their mobile, colon, space prefix.
        return server.smsOutbox().stream().filter(s -> s.startsWith(mobile + ": ")).count();
    }
}
