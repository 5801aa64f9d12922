/*
 * Checks that a cold start lands on the login screen. The launcher activity is built through
 * AppRun, and the test waits for the budget settings fetched at start-up. It then asserts that
 * each login control is present and shown, prints the screen's text and saves a PNG of it.
 */
package iboss.evsabex.taxmann;

import android.app.Activity;
import android.view.View;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import iboss.evsabex.taxmann.controller.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts (TaxmannApp, then the launcher activity) at its login screen; prints it and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startsAtTheLoginScreen() throws Exception {
        Activity activity = AppRun.launch();
        assertEquals(LoginActivity.class, activity.getClass());
        // The launch only starts the budget settings fetch; waitFor idles the main looper until
        // its result is stored, so the screen is checked after it lands.
        AppRun.waitFor("the budget settings", () -> TaxmannApp.url_budget != null);
        int[] ids = {R.id.username_id, R.id.user_password_id, R.id.login_in, R.id.skip_app, R.id.sign_up,
                R.id.forgot_password, R.id.sign_in_button, R.id.facebook_login_button};
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id) + " shown", view != null && view.isShown());
        }
        System.out.println("The login screen shows:\n" + AppRun.screenText(activity.getWindow().getDecorView()));
        System.out.println("Screenshot: " + AppRun.screenshot(activity, "login-screen").getAbsolutePath());
    }
}
