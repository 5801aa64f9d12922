package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.preference.MySharedPrefs;

import static org.junit.Assert.assertEquals;

/** J2: log in with an account from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void accountLoginOpensTheMainScreen() throws Exception {
        Activity main = AppRun.logIn("Asha", "asha@example.com", "secret1", "");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Welcome Asha Reader", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("TaxmannAccount", MySharedPrefs.INSTANCE.getLoginType());
    }
}
