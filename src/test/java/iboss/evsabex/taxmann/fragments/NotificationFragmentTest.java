/*
 * Robolectric tests for the notification tab: the list, deleting a row, swipe with undo, clear
 * all, the notification setting and opening a story from a row. push feeds data messages into the
 * messaging service, which stores them. The tests compare the titles the list shows (rows) with
 * the title ids stored in DatabaseHandler (stored). pass moves the paused main looper's clock
 * forward so delayed work runs, such as the snackbar timeout that commits a swipe deletion. The
 * h1000dp qualifier gives a screen tall enough for RecyclerView to create a child view for every
 * row that rows reads.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.controller.LoginActivity;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.pushNotification.MyFirebaseMessagingService;
import iboss.evsabex.taxmann.pushNotification.MyFirebaseMessagingServiceTest;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification list (delete, swipe with undo, clear all, setting) and opening a story from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NotificationFragmentTest {

    /**
     * One service instance handles every id, and each message is titled "Story <id>" with the body
     * "About <id>".
     */
    private static void push(String... titleIds) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        for (String id : titleIds) service.onMessageReceived(MyFirebaseMessagingServiceTest.dataMessage(id, "Story " + id, "About " + id));
    }

    private static void pass(long millis) {
        // Advances the main looper's clock by millis and runs every task that has come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView openTab(Activity main) throws InterruptedException {
        main.findViewById(R.id.tab_notification).performClick();
        AppRun.waitFor("the notification list", () -> main.findViewById(R.id.notification_list) != null);
        // The short pass lets the list lay out its rows before the test reads them.
        pass(100);
        return main.findViewById(R.id.notification_list);
    }

    /** The titles the list shows, top to bottom. */
    private static List<String> rows(RecyclerView list) {
        // Only laid-out children are read, in screen order, which is why rows first passes 100 ms.
        pass(100);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.notif_title_id)).getText().toString());
        return titles;
    }

    private static List<String> stored(Activity main) {
        // The title ids are returned in the order DatabaseHandler gives them, which the assertions
        // show as newest first.
        return new DatabaseHandler(main).getAllNotifications().stream().map(n -> n.getTitleId()).collect(Collectors.toList());
    }

    /** Drags a row to the left across the list, as a finger would. */
    private static void swipeLeft(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // The drag starts 5 px in from the right at the row's vertical centre, then makes ten
        // moves of a tenth of the width each, 20 ms apart. For a 1000 px list the moves go to 895,
        // 795 and so on down to -5, and the finger lifts at x 0 after 220 ms; the 1000 ms pass
        // then lets the swipe animation finish.
        float y = child.getTop() + child.getHeight() / 2f, x = list.getWidth() - 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 10f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 0, y, 0));
        pass(1000);
    }

    private static View withText(View view, String text) {
        // A depth-first search returns the first shown TextView whose text equals the given text,
        // or null if there is none; the test uses it to find the snackbar's UNDO.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static String dialogSays() {
        return AppRun.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void listDeleteSwipeUndoAndClearAll() throws Exception {
        push("113", "114", "115");
        Activity main = AppRun.logIn("Nia", "nia.list@example.com", "secret1", "");
        // The tab badge counts the three pushed notifications and goes back to 0 once the tab is
        // opened.
        assertEquals(3, ((com.roughike.bottombar.BottomBar) main.findViewById(R.id.bottomBar))
                .getTabWithId(R.id.tab_notification).getBadgeCount());

        RecyclerView list = openTab(main);
        // The newest push is listed first, and each row shows the title, body and date.
        assertEquals(List.of("Story 115", "Story 114", "Story 113"), rows(list));
        assertTrue(AppRun.screenText(list).contains("Story 115\nAbout 115\nMarch 01, 2019"));
        assertEquals(0, ((com.roughike.bottombar.BottomBar) main.findViewById(R.id.bottomBar))
                .getTabWithId(R.id.tab_notification).getBadgeCount());

        main.findViewById(R.id.notif_filter_id).performClick();
        // The filter tap puts a row on top that was not pushed and was never stored, which is why
        // deleting it leaves the stored ids unchanged.
        assertEquals(List.of("71st India's 101", "Story 115", "Story 114", "Story 113"), rows(list));

        list.getChildAt(0).findViewById(R.id.delete_notification).performClick();
        assertTrue(dialogSays().contains("Do you want to delete this notification?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(List.of("Story 115", "Story 114", "Story 113"), rows(list));
        assertEquals(List.of("115", "114", "113"), stored(main));

        swipeLeft(list, 0);
        // A swipe removes the row at once but keeps it stored until the snackbar's 5000 ms have
        // passed.
        assertEquals(List.of("Story 114", "Story 113"), rows(list));
        assertTrue(AppRun.screenText(main.getWindow().getDecorView()).contains("Item was removed from the list."));
        assertEquals(List.of("115", "114", "113"), stored(main));
        pass(5000);
        assertEquals(List.of("114", "113"), stored(main));
        assertEquals(List.of("Story 114", "Story 113"), rows(list));

        swipeLeft(list, 0);
        assertEquals(List.of("Story 113"), rows(list));
        // UNDO restores the row, and when the timeout then passes nothing is deleted.
        withText(main.getWindow().getDecorView(), "UNDO").performClick();
        assertEquals(List.of("Story 114", "Story 113"), rows(list));
        pass(5000);
        assertEquals(List.of("114", "113"), stored(main));

        main.findViewById(R.id.notif_clear_all).performClick();
        assertTrue(dialogSays().contains("Do you want to clear all notifications?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Clear all empties both the list and the table.
        assertEquals(List.of(), rows(list));
        assertEquals(List.of(), stored(main));
    }

    private static void choose(Activity main, int position) {
        main.findViewById(R.id.notif_setting).performClick();
        ListView choices = main.findViewById(R.id.setting_listview);
        // Selects the choice as a real tap would, passing the row view built by the adapter along
        // with its position.
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
    }

    private static long registrationCalls() {
        // Counts every device registration request in the stub's log; the substring matches the
        // server's path as it is spelled there.
        return TestTaxmannApp.server.requestLog().stream().filter(r -> r.contains("DeviceRegistraion")).count();
    }

    @Test
    public void settingSendsTheFlagAndKeepsTheTypeTheServerAccepts() throws Exception {
        push("113");
        long calls = registrationCalls();
        Activity main = AppRun.logIn("Oli", "oli.setting@example.com", "secret1", "");
        RecyclerView list = openTab(main);
        String userId = String.valueOf(TestTaxmannApp.server.user("oli.setting@example.com").id);
        // Logging in sends one registration by itself, and calls is the count taken before that.
        AppRun.waitFor("the login's registration", () -> registrationCalls() == calls + 1);

        // Without a device token the server answers 0: the setting type stays unset.
        choose(main, 0);
        AppRun.waitFor("the refused registration", () -> registrationCalls() == calls + 2);
        pass(500);
        assertEquals(-1, MySharedPrefs.INSTANCE.getNotificationSettingType());

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-for-oli");
        // Choice 0 sends status 0, while choices 1 and 2 both send 1; the stored setting type
        // equals the choice index.
        String[] sent = {"0", "1", "1"};
        for (int choice = 0; choice < 3; choice++) {
            int before = TestTaxmannApp.server.deviceRegistrations().size();
            choose(main, choice);
            // Making a choice hides the setting popup at once, before the server has answered.
            assertEquals(View.GONE, main.findViewById(R.id.grid_popup_element).getVisibility());
            AppRun.waitFor("the registration", () -> TestTaxmannApp.server.deviceRegistrations().size() > before);
            // The entry at index before is the first registration sent for this choice.
            StubServer.DeviceRegistration last = TestTaxmannApp.server.deviceRegistrations().get(before);
            assertEquals("token-for-oli|" + userId + "|Android|" + sent[choice],
                    last.deviceToken + "|" + last.userName + "|" + last.deviceType + "|" + last.status);
            final int type = choice;
            AppRun.waitFor("setting type " + type, () -> MySharedPrefs.INSTANCE.getNotificationSettingType() == type);
            // Important shows the important ones (none are marked), All shows every one again.
            assertEquals(choice == 1 ? List.of() : List.of("Story 113"), rows(list));
        }
    }

    @Test
    public void tappedRowOpensItsStoryOrSaysItIsGone() throws Exception {
        push("999", "113");
        Activity main = AppRun.logIn("Ben", "ben.open@example.com", "secret1", "");
        // The newest push comes first, so row 0 is story 113 and row 1 is story 999.
        RecyclerView list = openTab(main);

        list.getChildAt(1).performClick();
        // The stub has no story 999, so tapping it only shows a snackbar.
        AppRun.waitFor("the snackbar", () -> AppRun.screenText(main.getWindow().getDecorView())
                .contains("This story no longer available"));

        list.getChildAt(0).performClick();
        AppRun.waitFor("the flip view", () -> ((MainActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof FlipViewFragment);
        pass(500);
        ViewPager pager = main.findViewById(R.id.verticleViewPager);
        // Story 113 opens in the flip view at its own position in the story list, with the story
        // tab selected. It is fetched by its own request and by a top-stories request for page 2.
        assertEquals("113", MainActivity.storyList.get(pager.getCurrentItem()).getTitleId());
        assertTrue(main.findViewById(R.id.tab_story).isSelected());
        List<String> log = TestTaxmannApp.server.requestLog();
        assertTrue(log.stream().anyMatch(r -> r.contains("GetTopStoryPageNoLatest/113")));
        assertTrue(log.stream().anyMatch(r -> r.contains("GetTopStoriesLatest/all/2")));
    }

    @Test
    public void guestTappingARowIsAskedToLogIn() throws Exception {
        push("113");
        Activity login = AppRun.launch();
        // Skipping login opens MainActivity as a guest with no login type stored.
        login.findViewById(R.id.skip_app).performClick();
        Activity main = AppRun.startNext(login);
        RecyclerView list = openTab(main);

        list.getChildAt(0).performClick();
        assertTrue(dialogSays().contains("Please login to read this story."));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Confirming the prompt starts LoginActivity and finishes MainActivity without storing a
        // login type.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(null, MySharedPrefs.INSTANCE.getLoginType());
    }

    @Test
    public void deleteAndSwipeTakeTheRowShownAlsoAfterASwipeAndUnderImportant() throws Exception {
        push("113", "114", "115", "116");
        Activity main = AppRun.logIn("Ada", "ada.rows@example.com", "secret1", "");
        RecyclerView list = openTab(main);
        // With rows 116, 115, 114, 113, the swipe removes 116, so index 2 is now 113, and the
        // delete removes 113 rather than 114.
        swipeLeft(list, 0);
        list.getChildAt(2).findViewById(R.id.delete_notification).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        pass(5000);
        // After the snackbar time both the swiped row and the deleted row are gone from storage.
        assertEquals(List.of("115", "114"), stored(main));

        new DatabaseHandler(main).getWritableDatabase().execSQL("UPDATE notification SET important = ? WHERE title_id = ?",
                new Object[]{1, "114"});
        // With only 114 marked important, choice 1 lists just that row, and the swipe at index 0
        // deletes 114 rather than 115, which comes first in the full list.
        choose(main, 1);
        assertEquals(List.of("Story 114"), rows(list));
        swipeLeft(list, 0);
        pass(5000);
        assertEquals(List.of("115"), stored(main));
    }

    @Test
    public void aRegistrationThatFailsAfterTheUserLeftIsStillTold() throws Exception {
        Activity main = AppRun.logIn("Eli", "eli.leave@example.com", "secret1", "");
        AppRun.offline(() -> openTab(main));
        choose(main, 0);
        // The setting fragment is replaced at once by the search tab, and the failure toast must
        // still appear after that.
        main.findViewById(R.id.tab_search).performClick();
        ((MainActivity) main).getSupportFragmentManager().executePendingTransactions();
        AppRun.waitFor("the failure", () -> "device token not sent due to server response".equals(ShadowToast.getTextOfLatestToast()));
    }
}
