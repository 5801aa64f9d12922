/*
 * Drives MyFirebaseMessagingService directly under Robolectric, with no real Firebase delivery.
 * The first test logs a user in, builds the service and feeds it RemoteMessage bundles. It then
 * checks the shadow NotificationManager, the rows DatabaseHandler returns, and the MainActivity
 * started from a posted notification's intent. The second test calls onNewToken before any login,
 * then polls the stub back-end's device registrations, so the token has to wait in MySharedPrefs
 * until the login sends it.
 */
package iboss.evsabex.taxmann.pushNotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evsabex.taxmann.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.fragments.NotificationFragment;
import iboss.evsabex.taxmann.preference.MySharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message is shown and stored; the device token reaches the server with the next login. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** A data message as Firebase hands it to the service. */
    public static RemoteMessage dataMessage(String titleId, String title, String body) {
        // The keys form the data payload. The image name is derived from the title id, so for
        // "113" it is "story-113.png".
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        bundle.putString("titleid", titleId);
        bundle.putString("image", "story-" + titleId + ".png");
        bundle.putString("title", title);
        bundle.putString("date", "March 01, 2019");
        bundle.putString("body", body);
        return new RemoteMessage(bundle);
    }

    /**
     * Returns every notification the application's NotificationManager has posted so far in this
     * test, which is why the test first records the count as a baseline.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushIsShownStoredOnceAndOpensTheNotificationView() throws Exception {
        Activity main = AppRun.logIn("Pia", "pia.push@example.com", "secret1", "");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        int before = posted().size();

        service.onMessageReceived(dataMessage("113", "High Court: royalty under the treaty", "Read the ruling"));
        // The same title id is sent twice on purpose: each message posts a notification, but only
        // one row may be stored.
        service.onMessageReceived(dataMessage("113", "High Court: royalty under the treaty", "Read the ruling"));
        Bundle notificationOnly = new Bundle();
        // With only gcm.notification.* keys and no title id, this message is posted but never
        // stored.
        notificationOnly.putString("gcm.notification.e", "1");
        notificationOnly.putString("gcm.notification.title", "Budget day is here");
        notificationOnly.putString("gcm.notification.body", "Follow it live");
        service.onMessageReceived(new RemoteMessage(notificationOnly));

        List<Notification> posted = posted();
        // Three posts are expected: two for the data messages and one for the notification-only
        // message.
        assertEquals(before + 3, posted.size());
        Notification first = posted.get(before);
        // The notification's text carries the message title, not the body.
        assertEquals("High Court: royalty under the treaty", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(first.getChannelId()));
        assertEquals("Budget day is here",
                posted.get(before + 2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Stored once per title id; the notification-only message stores nothing.
        List<iboss.evsabex.taxmann.model.Notification> stored = new DatabaseHandler(main).getAllNotifications();
        assertEquals(1, stored.size());
        assertEquals("113", stored.get(0).getTitleId());
        // The stored profile URL is the title id joined to the image name, here "113" + "/" +
        // "story-113.png".
        assertEquals("113/story-113.png", stored.get(0).getProfileUrl());
        assertEquals("Read the ruling", stored.get(0).getMessage());

        // Tapping the notification opens MainActivity on the Notification view with its tab selected.
        Intent tapped = shadowOf(first.contentIntent).getSavedIntent();
        // The tap intent targets MainActivity and carries a "Notification" extra.
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertNotNull(tapped.getStringExtra("Notification"));
        // Starting MainActivity from the saved intent stands in for the user tapping the
        // notification.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        AppRun.waitFor("the notification view", () -> opened.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof NotificationFragment);
        assertTrue(opened.findViewById(R.id.tab_notification).isSelected());
        // The row shows title, body and date on separate lines, all as given in the data message.
        AppRun.waitFor("the stored row", () -> AppRun.screenText(opened.findViewById(R.id.frame_container))
                .contains("High Court: royalty under the treaty\nRead the ruling\nMarch 01, 2019"));
    }

    @Test
    public void newTokenIsSentWithTheNextLogin() throws Exception {
        // The token arrives while no one is logged in, so it can only sit in preferences.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-for-ravi");
        assertEquals("token-for-ravi", MySharedPrefs.INSTANCE.getDeviceReg());

        AppRun.logIn("Ravi", "ravi.token@example.com", "secret1", "");
        // The server records the user's numeric id, not the email, in the registration's userName
        // field.
        String userId = String.valueOf(TestTaxmannApp.server.user("ravi.token@example.com").id);
        AppRun.waitFor("the device registration", () -> TestTaxmannApp.server.deviceRegistrations().stream()
                .anyMatch(r -> "token-for-ravi".equals(r.deviceToken) && userId.equals(r.userName)
                        && "Android".equals(r.deviceType) && "1".equals(r.status)));
    }
}
