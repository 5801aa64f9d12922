/*
 * Robolectric tests for the account menu that opens from the drawer of MainActivity: account
 * details, plan status, change password, edit profile, logout and settings. openAccountMenu opens
 * the drawer, taps the account drop-down, clicks the popup row with the given text and returns the
 * fragment that then fills frame_container. It and shown are static and package-visible, so other
 * tests in this package can reuse them. logOut confirms the logout dialog and returns the activity
 * that is started next. submit then uses that login screen to sign in again, and the tests check
 * the stub server's user records and MySharedPrefs for the effects.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.controller.LoginActivity;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.ChangePasswordDialogBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account menu of the drawer; my account, change password, edit profile, logout, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest {

    /** Opens the drawer, taps its account drop-down and the popup row titled so; returns the fragment shown. */
    static Fragment openAccountMenu(Activity main, String title, Class<? extends Fragment> expected) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.DrawerLayout);
        main.findViewById(R.id.drawer_btn).performClick();
        // AppRun.frames runs before each check of the drawer state, once after opening the drawer
        // and once after the row click.
        AppRun.frames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.account_detail_id).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = (RecyclerView) popup.getContentView();
        // The row adapter fills asynchronously, so the test waits for exactly three rows, then
        // checks their text joined with newlines.
        AppRun.waitFor("the account menu rows", () -> rows.getChildCount() == 3);
        assertEquals("My Account\nSetting\nQuery Portal\n", AppRun.screenText(rows));
        // Every row whose text equals the title plus a newline is clicked. If none matches,
        // nothing is clicked and the wait in shown fails.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (AppRun.screenText(rows.getChildAt(i)).equals(title + "\n")) rows.getChildAt(i).performClick();
        // A row click must close the popup and then the drawer before the fragment is looked up.
        assertFalse(popup.isShowing());
        AppRun.frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        return shown((FragmentActivity) main, expected);
    }

    static Fragment shown(FragmentActivity main, Class<? extends Fragment> expected) throws Exception {
        // Waits until frame_container holds an instance of the expected class; the class's simple
        // name labels the wait.
        AppRun.waitFor(expected.getSimpleName(), () -> expected.isInstance(
                main.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static Activity logOut(Activity main) throws Exception {
        openAccountMenu(main, "My Account", MyAccountFragment.class).getView().findViewById(R.id.log_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout from app ?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        // Confirming the dialog finishes MainActivity, and the activity it started, the login
        // screen, is returned.
        assertTrue(main.isFinishing());
        return AppRun.startNext(main);
    }

    /**
     * This only fills in the fields and taps login without waiting, so callers either wait for a
     * toast or take the next started activity.
     */
    private static void submit(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.username_id)).setText(email);
        ((TextView) login.findViewById(R.id.user_password_id)).setText(password);
        login.findViewById(R.id.login_in).performClick();
    }

    @Test
    public void myAccountShowsTheStoredUserAndAnActivePlan() throws Exception {
        // The fourth argument to logIn is the plan stored for the stub user, and plan 3 shows as
        // Active.
        Activity main = AppRun.logIn("Mira", "mira.acct@example.com", "pw-mira", "3");
        View view = openAccountMenu(main, "My Account", MyAccountFragment.class).getView();
        assertEquals("Mira Reader", ((TextView) view.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Active", ((TextView) view.findViewById(R.id.user_active)).getText().toString());
    }

    @Test
    public void planNineIsActiveAndOtherPlansAreNot() throws Exception {
        Activity main = AppRun.logIn("Nine", "nine.plan@example.com", "pw-nine", "9");
        View view = openAccountMenu(main, "My Account", MyAccountFragment.class).getView();
        assertEquals("Active", ((TextView) view.findViewById(R.id.user_active)).getText().toString());

        // A user on plan 12 is added to the stub before logging out, so the second login shows a
        // different name and a plan that is InActive.
        TestTaxmannApp.server.addUser("Twelve", "Reader", "twelve.plan@example.com", "9811100012", "pw-12", "12");
        Activity login = logOut(main);
        submit(login, "twelve.plan@example.com", "pw-12");
        view = openAccountMenu(AppRun.startNext(login), "My Account", MyAccountFragment.class).getView();
        assertEquals("Twelve Reader", ((TextView) view.findViewById(R.id.user_name)).getText().toString());
        assertEquals("InActive", ((TextView) view.findViewById(R.id.user_active)).getText().toString());
    }

    @Test
    public void changePasswordChecksThenChangesItOnTheServer() throws Exception {
        Activity main = AppRun.logIn("Ravi", "ravi.pw@example.com", "old-pass", "");
        openAccountMenu(main, "My Account", MyAccountFragment.class).getView().findViewById(R.id.change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePasswordDialogBox);
        EditText old = dialog.findViewById(R.id.old_password), fresh = dialog.findViewById(R.id.new_password),
                conf = dialog.findViewById(R.id.conf_psw);
        View submit = dialog.findViewById(R.id.submit_Btn);

        // The checks run in a fixed order: old password blank, new blank, confirmation blank,
        // confirmation mismatch. Each error lands on the field that failed, and the server is only
        // asked once all four pass.
        submit.performClick();
        assertEquals("Old password can not be blank", old.getError().toString());
        old.setText("wrong-pass");
        submit.performClick();
        assertEquals("New Password can not be blank", fresh.getError().toString());
        fresh.setText("new-pass");
        submit.performClick();
        assertEquals("Confirm Password can not be blank", conf.getError().toString());
        conf.setText("new-pasz");
        submit.performClick();
        assertEquals("Confirm Password does not match", conf.getError().toString());
        conf.setText("new-pass");
        submit.performClick();
        // A wrong old password is refused by the server, and the stored password stays the same.
        assertEquals(" Wrong Password", old.getError().toString());
        assertEquals("old-pass", TestTaxmannApp.server.user("ravi.pw@example.com").password);

        old.setText("old-pass");
        submit.performClick();
        // The dialog closes only after the change succeeds on the stub.
        AppRun.waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals("Password Changes successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("new-pass", TestTaxmannApp.server.user("ravi.pw@example.com").password);

        Activity login = logOut(main);
        // After the change the old password is refused with a toast and nothing is started, while
        // the new one opens MainActivity.
        submit(login, "ravi.pw@example.com", "old-pass");
        AppRun.waitFor("the login answer", () -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        submit(login, "ravi.pw@example.com", "new-pass");
        assertEquals(MainActivity.class, AppRun.startNext(login).getClass());
    }

    @Test
    public void editProfileOpensAndBackReturnsToMyAccount() throws Exception {
        Activity main = AppRun.logIn("Edna", "edna.profile@example.com", "pw-edna", "");
        openAccountMenu(main, "My Account", MyAccountFragment.class).getView().findViewById(R.id.edit_profile).performClick();
        Fragment edit = shown((FragmentActivity) main, EditProfileFragment.class);
        // The edit screen shows the stored full name and email and nothing else.
        assertEquals("Edna Reader\nedna.profile@example.com\n", AppRun.screenText(edit.getView()));
        main.onBackPressed();
        shown((FragmentActivity) main, MyAccountFragment.class);
    }

    @Test
    public void logoutClearsTheLoginAndStaysOnTheLoginScreen() throws Exception {
        Activity main = AppRun.logIn("Lata", "lata.out@example.com", "pw-lata", "");
        Activity login = logOut(main);
        assertEquals(LoginActivity.class, login.getClass());
        // Logout clears the login type, credential and password from the shared preferences.
        assertNull(MySharedPrefs.INSTANCE.getLoginType());
        assertNull(MySharedPrefs.INSTANCE.getUserCredential());
        assertNull(MySharedPrefs.INSTANCE.getPassword());
        // Once the login screen has settled it must not start another activity or finish, so it
        // does not log straight back in.
        AppRun.waitFor("a settled login screen", () -> true);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void settingsShowsTheNotificationChoices() throws Exception {
        Activity main = AppRun.logIn("Sam", "sam.settings@example.com", "pw-sam", "");
        View view = openAccountMenu(main, "Setting", SettingsFragment.class).getView();
        // The settings screen text is the title, the notifications label and its On and Off
        // choices.
        assertEquals("Settings\nNotifications\nOn\nOff\n", AppRun.screenText(view));
    }
}
