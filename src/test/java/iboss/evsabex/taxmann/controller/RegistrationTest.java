/*
 * Drives the sign-up flow through the real screens under Robolectric, against the in-process test
 * server held in TestTaxmannApp.server. register() walks from the launch screen's sign-up link
 * through a filled form to the OTP screen. Each test then types or receives an OTP and follows the
 * next started activity. fill() and submitFor() share one fixed order of the six form fields, and
 * submitFor() relies on fill() having cleared every field error first. smsTo() and smsDeliverPdu()
 * let a test read an OTP from the server's SMS outbox and hand it back to the app as the radio
 * would.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import iboss.evsabex.taxmann.AppRun;

import static iboss.evsabex.taxmann.TestTaxmannApp.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, confirm the mobile number with the OTP, then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Test
    public void registerConfirmTheOtpAndLogIn() throws Exception {
        // The OTP screen carries the mobile and email it was opened for as intent extras. The
        // account already exists on the server but stays inactive until the OTP is confirmed.
        Activity token = register("Neha", "9811100001", "neha.reg@example.com");
        assertEquals("9811100001", token.getIntent().getStringExtra("mobile"));
        assertEquals("neha.reg@example.com", token.getIntent().getStringExtra("email_Id"));
        assertFalse(server.user("neha.reg@example.com").active);

        ((EditText) token.findViewById(R.id.otp_id)).setText(server.lastOtp("9811100001"));
        token.findViewById(R.id.send_otp).performClick();
        Activity login = AppRun.startNext(token);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration successful"));
        assertTrue(server.user("neha.reg@example.com").active);

        ((TextView) login.findViewById(R.id.username_id)).setText("neha.reg@example.com");
        ((TextView) login.findViewById(R.id.user_password_id)).setText("pass12");
        // Logs in with the password register() entered. The welcome line joins the first name with
        // the last name register() always fills in, Kapoor.
        login.findViewById(R.id.login_in).performClick();
        Activity main = AppRun.startNext(login);
        assertEquals("Welcome Neha Kapoor", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void formChecksStopAtTheFirstBadFieldAndTheServerRefusesAKnownEmail() throws Exception {
        // A user already holds the email used in the last submit below, so that form passes its
        // own checks and only the server can refuse it.
        server.addUser("Old", "User", "taken.reg@example.com", "9811100009", "pw1234", "");
        Activity login = AppRun.launch();
        login.findViewById(R.id.sign_up).performClick();
        Activity form = AppRun.startNext(login);
        assertFalse("submit is off until the terms are accepted", form.findViewById(R.id.submitBtn).isEnabled());
        // Each tap toggles the terms box: on, off, and finally on again, so the submits below are
        // not blocked by it.
        form.findViewById(R.id.term_cond_id).performClick();
        assertTrue(form.findViewById(R.id.submitBtn).isEnabled());
        form.findViewById(R.id.term_cond_id).performClick();
        assertFalse(form.findViewById(R.id.submitBtn).isEnabled());
        form.findViewById(R.id.term_cond_id).performClick();

        // With every field still empty, only the first name is flagged. submitFor asserts that the
        // other five carry no error, which shows the checks stop at the first bad field.
        assertEquals("first name can not be blank", submitFor(form, R.id.firstnameET));
        fill(form, "Om", "Prakash", "98111", "", "", "");
        // Five digits fail the 10-digit rule, while the valid names ahead of it pass.
        assertEquals("mobile No. should be of 10 digits", submitFor(form, R.id.mobileNoET));
        fill(form, "Om", "Prakash", "9811100008", "om.prakash@", "", "");
        assertEquals("email format does not match", submitFor(form, R.id.emailET));
        fill(form, "Om", "Prakash", "9811100008", "om.reg@example.com", "pass12", "pass13");
        // Passwords that differ only in their last character reach the final check.
        assertEquals("confirm password does not match", submitFor(form, R.id.confirmPW));

        fill(form, "Om", "Prakash", "9811100008", "taken.reg@example.com", "pass12", "pass12");
        form.findViewById(R.id.submitBtn).performClick();
        // The refusal arrives asynchronously as a toast, so the test polls for it instead of
        // asserting at once.
        AppRun.waitFor("the server's refusal", () ->
                "Email id taken.reg@example.com is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open, and the server holds no user under the new mobile.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(server.user("9811100008"));
    }

    @Test
    public void otpScreenRefusesAWrongOtpAsksANewOneAndReadsItFromTheSms() throws Exception {
        Activity token = register("Ira", "9811100002", "ira.reg@example.com");
        EditText otp = token.findViewById(R.id.otp_id);
        String first = server.lastOtp("9811100002");

        // Picks an OTP sure to differ from the real one: 222222 if the server sent 111111,
        // otherwise 111111.
        otp.setText(first.equals("111111") ? "222222" : "111111");
        token.findViewById(R.id.send_otp).performClick();
        AppRun.waitFor("the server's refusal", () -> "Invalid OTP, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(token).getNextStartedActivity());

        // Try again clears the field and makes the server send a second SMS with a new OTP; the
        // first SMS is the one sent at registration.
        token.findViewById(R.id.try_again).performClick();
        assertEquals("", otp.getText().toString());
        AppRun.waitFor("a new OTP", () -> smsTo("9811100002").size() == 2);
        String sms = smsTo("9811100002").get(1);
        assertNotEquals(first, server.lastOtp("9811100002"));

        // Delivers that second SMS as the system would, as one 3GPP PDU in the pdus extra, so the
        // app's receiver can fill the OTP field. The test then waits until the field holds the
        // server's latest OTP.
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", (Serializable) new byte[][]{smsDeliverPdu("5757500000", sms)})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        AppRun.waitFor("the OTP from the SMS", () -> server.lastOtp("9811100002").equals(otp.getText().toString()));

        token.findViewById(R.id.send_otp).performClick();
        assertEquals(LoginActivity.class, AppRun.startNext(token).getClass());
        assertTrue(server.user("ira.reg@example.com").active);
    }

    /** From the launcher's sign-up link through a valid form to the OTP screen. */
    private static Activity register(String first, String mobile, String email) throws Exception {
        Activity login = AppRun.launch();
        login.findViewById(R.id.sign_up).performClick();
        Activity form = AppRun.startNext(login);
        fill(form, first, "Kapoor", mobile, email, "pass12", "pass12");
        form.findViewById(R.id.term_cond_id).performClick();
        form.findViewById(R.id.submitBtn).performClick();
        Activity token = AppRun.startNext(form);
        assertEquals(TokenActivity.class, token.getClass());
        return token;
    }

    /**
     * Sets the six form fields in the order of ids, so values must hold at least six entries.
     * Clearing each error matters: submitFor asserts that all but one field are error-free, and an
     * error left over from an earlier submit would fail it.
     */
    private static void fill(Activity form, String... values) {
        int[] ids = {R.id.firstnameET, R.id.lastnameET, R.id.mobileNoET, R.id.emailET, R.id.password_ET, R.id.confirmPW};
        for (int i = 0; i < ids.length; i++) {
            EditText field = form.findViewById(ids[i]);
            field.setText(values[i]);
            field.setError(null);
        }
    }

    /** Taps submit and returns the error of the one field expected to carry it; no other field may have one. */
    private static String submitFor(Activity form, int fieldId) {
        form.findViewById(R.id.submitBtn).performClick();
        int[] ids = {R.id.firstnameET, R.id.lastnameET, R.id.mobileNoET, R.id.emailET, R.id.password_ET, R.id.confirmPW};
        for (int id : ids)
            if (id != fieldId) assertNull(((EditText) form.findViewById(id)).getError());
        // String.valueOf turns a missing error into the text null, so the caller's assertEquals
        // fails with a message instead of a NullPointerException.
        return String.valueOf(((EditText) form.findViewById(fieldId)).getError());
    }

    /** The texts of the SMS the server sent to this mobile. */
    private static List<String> smsTo(String mobile) {
        // Outbox entries read mobile, colon, space, then the text. The prefix is cut by
        // mobile.length() + 2, so "9811100002: abc" gives "abc". Outbox order is kept, so index 1
        // is the second SMS.
        return server.smsOutbox().stream().filter(s -> s.startsWith(mobile + ": "))
                .map(s -> s.substring(mobile.length() + 2)).collect(Collectors.toList());
    }

    /** A GSM SMS-DELIVER PDU (3GPP TS 23.040) with a 7-bit text, as the radio hands it to the phone. */
    private static byte[] smsDeliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                       // no service centre address
        pdu.write(0x04);                       // SMS-DELIVER, no more messages to send
        pdu.write(from.length());              // originating address: number of digits,
        pdu.write(0x81);                       // unknown type, ISDN numbering plan,
        // For example, 123 gives 0x21 then 0xF3. Each pair is written low digit first, and an odd
        // final digit is padded with 0xF in the high nibble.
        for (int i = 0; i < from.length(); i += 2)  // digits as swapped semi-octets
            pdu.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | from.charAt(i) - '0');
        pdu.write(0x00);                       // protocol identifier
        pdu.write(0x00);                       // GSM 7-bit default alphabet
        pdu.write(new byte[]{0x52, 0x10, 0x31, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        pdu.write(text.length());              // user data length in septets
        // Holds length times 7 bits, rounded up to whole bytes: 10 characters need 70 bits, and
        // (70 + 7) / 8 = 9 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) { // letters, digits and space have the same codes in the GSM alphabet
            int bit = i * 7, c = text.charAt(i);
            // Each character's 7 bits start at bit i*7. When that offset within the byte is 0 or
            // 1, they fit in one byte; from 2 up, they spill into the next byte. For "12": '1'
            // (0x31) fills bits 0 to 6 of byte 0. '2' (0x32) starts at bit 7, so its low bit (0)
            // lands there and 0x32 >> 1 = 0x19 goes to byte 1.
            packed[bit / 8] |= (byte) (c << (bit % 8));
            if (bit % 8 > 1) packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        pdu.write(packed, 0, packed.length);
        return pdu.toByteArray();
    }
}
