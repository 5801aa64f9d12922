/*
 * Tests the guest path under Robolectric. skip() taps the skip link on the launch screen and
 * checks that MainActivity opens with the SkipAccount login type stored in MySharedPrefs. The
 * tests then check that a guest is sent to the login screen in two ways: from a story's read-more
 * button, and from the register alert shown once the stored skip time is sixteen days old. In both
 * cases, choosing login leaves no login type stored.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.preference.MySharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static iboss.evsabex.taxmann.AppRun.text;

/** Skip the login as a guest. */
@RunWith(RobolectricTestRunner.class)
public class SkipTest {
    @Test
    public void guestSeesTheStoriesButReadMoreAsksToLogIn() throws Exception {
        Activity main = skip();
        assertEquals("Welcome Guest", ((TextView) main.findViewById(R.id.name)).getText().toString());

        // Read more belongs to a story page that loads asynchronously, so the test polls until it
        // exists and is visible.
        AppRun.waitFor("a top story page", () -> {
            View readMore = main.findViewById(R.id.readMore);
            return readMore != null && readMore.isShown();
        });
        main.findViewById(R.id.readMore).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Please login to read this story.", text(prompt, R.id.message));
        assertEquals("Login", text(prompt, R.id.tv_ok));
        // Choosing Login in the prompt opens the login screen, keeps it open, and clears the guest
        // login type.
        prompt.findViewById(R.id.tv_ok).performClick();

        Activity login = AppRun.startNext(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.isFinishing());
        assertNull(MySharedPrefs.INSTANCE.getLoginType());
    }

    @Test
    public void fifteenDaysAfterSkippingTheAppAsksToRegister() throws Exception {
        skip();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when no dialog exists, when it is hidden, or when its title differs.
        assertFalse("no alert right after skipping", shown != null && shown.isShowing()
                && "Please Register !".equals(text(shown, R.id.title)));

        // sixteen days later the app is started again
        MySharedPrefs.INSTANCE.putSkipTime(System.currentTimeMillis() - 16L * 24 * 60 * 60 * 1000);
        // Relaunches the app and follows the activity the launch screen starts next; the aged skip
        // time then brings up the alert.
        Activity main = AppRun.startNext(AppRun.launch());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please Register !", text(alert, R.id.title));
        alert.findViewById(R.id.tv_ok).performClick();

        Activity login = AppRun.startNext(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.isFinishing());
        assertNull(MySharedPrefs.INSTANCE.getLoginType());
        // Confirming the alert also resets the stored skip time to 0.
        assertEquals(0L, (long) MySharedPrefs.INSTANCE.getSkipTime());
    }

    private static Activity skip() throws Exception {
        Activity login = AppRun.launch();
        login.findViewById(R.id.skip_app).performClick();
        Activity main = AppRun.startNext(login);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("SkipAccount", MySharedPrefs.INSTANCE.getLoginType());
        return main;
    }
}
