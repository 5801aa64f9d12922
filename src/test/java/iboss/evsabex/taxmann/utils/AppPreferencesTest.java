/*
 * Checks that values written through the AppPreferences singleton read back unchanged and land in
 * the default shared preferences of Globals.appContext.
 */
package iboss.evsabex.taxmann.utils;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import iboss.evsabex.taxmann.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AppPreferences keeps its values in the app's preferences once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @Test
    public void valuesAreKeptInTheAppsPreferences() throws Exception {
        // Starts the app first, because AppPreferences is only used once the app is running.
        AppRun.launch();
        AppPreferences.getInstance().saveUserName("asha");
        AppPreferences.getInstance().saveCookieValue("c-42");
        AppPreferences.getInstance().setIsManager(true);

        assertEquals("asha", AppPreferences.getInstance().getUserName());
        assertEquals("c-42", AppPreferences.getInstance().getCookieValue());
        assertTrue(AppPreferences.getInstance().isManager());
        // The cookie version is never set here, so this is its default.
        assertEquals("0", AppPreferences.getInstance().getCookieVersion());
        // Reads the raw "user_name" key directly, proving where saveUserName stored the value.
        assertEquals("asha", PreferenceManager.getDefaultSharedPreferences(Globals.appContext).getString("user_name", null));
    }
}
