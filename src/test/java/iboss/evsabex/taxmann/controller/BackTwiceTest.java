/*
 * Checks the double-back exit on the login and main screens. The first press shows a toast, and a
 * second press within two seconds finishes the activity and calls System.exit(0). A temporary
 * SecurityManager turns that exit into an exception so the test JVM survives, and the previous
 * manager is put back afterwards.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import iboss.evsabex.taxmann.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Back pressed twice within two seconds leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class BackTwiceTest {
    @Test
    public void loginScreenExitsOnlyOnASecondBackWithinTwoSeconds() throws Exception {
        Activity login = AppRun.launch();
        login.onBackPressed();
        assertEquals("Press Back Button Twice to Exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is just past the two-second window, so the press that follows falls outside it.
        Thread.sleep(2100);
        login.onBackPressed();                 // too late: starts over without a word
        assertEquals(1, ShadowToast.shownToastCount());
        login.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
        exitsOnBack(login);
    }

    @Test
    public void mainScreenExitsOnASecondBack() throws Exception {
        Activity main = AppRun.logIn("Tara", "tara.back@example.com", "secret2", "");
        main.onBackPressed();
        assertEquals("Press Back Button Twice to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        exitsOnBack(main);
    }

    /** Presses back, expecting the activity to finish and the app to call System.exit(0), which is stopped here. */
    private static void exitsOnBack(Activity activity) {
        SecurityManager before = System.getSecurityManager();
        // Allowing every permission keeps Robolectric and the test running under this manager.
        // Only checkExit throws, turning System.exit into a catchable SecurityException that
        // carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            activity.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the manager in finally keeps it from affecting later tests in this JVM.
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
    }
}
