/*
 * Exercises MainActivity after a full login through AppRun. It covers the bottom bar's tabs and
 * the fragment each places in frame_container, and the notification badge counted from stored
 * notifications. It also covers recovery from saved state after the process ends, and the drawer
 * menu's levels and URL rows, opened as a Custom Tab or in an in-app WebView. The budget tab
 * switched on through the test server, the video screen and Back are tested too. Tests share one
 * JVM, so static flags and server settings they change are reset afterwards.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.roughike.bottombar.BottomBarTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TaxmannApp;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.fragments.ArticlesFragment;
import iboss.evsabex.taxmann.fragments.BudgetFragment;
import iboss.evsabex.taxmann.fragments.FlipViewFragment;
import iboss.evsabex.taxmann.fragments.MenuURLFragment;
import iboss.evsabex.taxmann.fragments.NotificationFragment;
import iboss.evsabex.taxmann.fragments.SearchFragment;
import iboss.evsabex.taxmann.model.Notification;
import iboss.evsabex.taxmann.utils.Constants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: bottom bar and its tabs, drawer menu, budget tab, video screen, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The drawer's top-level rows as screenText prints them, one per line in menu order;
     * waitForRows compares against this string exactly.
     */
    private static final String ROOT_MENU = "Income Tax\nGoods & Services Tax\nCompany Laws\nInternational Taxation\nAll News\n";

    @Test
    public void mainScreenShowsWelcomeTabsAndNotificationBadge() throws Exception {
        // Two notifications are stored before login so the Notification tab shows a badge of 2;
        // opening that tab clears it to 0, as asserted below.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"101", "104"}) {
            Notification n = new Notification();
            n.setTitleId(id);
            n.setTitle("Story " + id);
            db.addNotification(n);
        }
        MainActivity main = (MainActivity) AppRun.logIn("Mina", "mina@main.example", "secret1", "");
        assertTrue(main.findViewById(R.id.tool_bar).isShown());
        assertTrue(main.findViewById(R.id.drawer_btn).isShown());
        assertEquals("Welcome Mina Reader", ((TextView) main.findViewById(R.id.name)).getText().toString());
        // screenText reads the tab titles and the badge text together, so the 2 appears between
        // Notification and More.
        assertEquals("Top Stories\nArticle view\nSearch\nNotification\n2\nMore\n", AppRun.screenText(main.bottomBar));
        assertTrue(shown(main) instanceof FlipViewFragment);

        Fragment articles = tap(main, R.id.tab_list);
        assertTrue(articles instanceof ArticlesFragment);
        // Tapping the tab that is already selected still yields a new fragment instance, so a
        // re-tap replaces the tab's content instead of keeping the old one.
        assertNotSame(articles, tap(main, R.id.tab_list));
        assertTrue(shown(main) instanceof ArticlesFragment);
        assertTrue(tap(main, R.id.tab_search) instanceof SearchFragment);
        assertTrue(tap(main, R.id.tab_notification) instanceof NotificationFragment);
        assertEquals(0, ((BottomBarTab) main.findViewById(R.id.tab_notification)).getBadgeCount());
        Fragment stories = tap(main, R.id.tab_story);
        assertTrue(stories instanceof FlipViewFragment);
        assertNotSame(stories, tap(main, R.id.tab_story));
        assertTrue(shown(main) instanceof FlipViewFragment);

        // On Search with the filter lists, the system ends the process; the screen comes back from its saved state.
        AppRun.waitFor("the filter lists", () -> main.filterResponse != null);
        assertTrue(tap(main, R.id.tab_search) instanceof SearchFragment);
        Bundle saved = new Bundle();
        // Instrumentation saves state as the system does before ending the process. Writing the
        // Bundle to a Parcel and reading it back means only what survives parcelling reaches the
        // new activity.
        new Instrumentation().callActivityOnSaveInstanceState(main, saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent())
                .setup(parcel.readBundle(MainActivity.class.getClassLoader())).get();
        // After the restore, Top Stories is expected, not the Search tab the state was saved on.
        assertTrue(shown(restored) instanceof FlipViewFragment);
    }

    @Test
    public void drawerMenuOpensLevelsAndUrlRows() throws Exception {
        StubServer server = TestTaxmannApp.server;
        MainActivity main = (MainActivity) AppRun.logIn("Omar", "omar@main.example", "secret1", "");
        main.findViewById(R.id.drawer_btn).performClick();
        RecyclerView menu = main.findViewById(R.id.menu_recycler_view);
        // Rows are read only after the drawer's opening has been drawn through.
        AppRun.frames(main);
        waitForRows(menu, ROOT_MENU);

        // Tapping a top-level row that has children replaces the list with that row and its
        // children, and that row shows a left icon; tapping it again returns to the root list.
        row(menu, "Income Tax").performClick();
        waitForRows(menu, "Income Tax\nNews\nCase Laws\nBudget 2019\n");
        assertTrue(row(menu, "Income Tax").findViewById(R.id.tvMenu_icon_left_id).isShown());
        row(menu, "Income Tax").performClick();
        waitForRows(menu, ROOT_MENU);

        // International Taxation is a URL row. It starts a VIEW intent for baseUrl plus
        // section/4/0 carrying the Custom Tabs session extra, which is how a Custom Tab launch is
        // recognised here.
        row(menu, "International Taxation").performClick();
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(server.baseUrl() + "section/4/0", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // Where no app can show a Custom Tab, the URL opens in the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            row(menu, "All News").performClick();
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        assertTrue(shown(main) instanceof MenuURLFragment);
        WebView page = main.findViewById(R.id.url_view);
        assertEquals(server.baseUrl() + "section/all/11", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void budgetTabShowsTheBudgetPage() throws Exception {
        StubServer server = TestTaxmannApp.server;
        MainActivity.go_to_top = null; // as in a fresh process; other tests in this JVM may have set it
        try {
            // Let the start-up fetch (made before the switch) deliver first, so that it cannot land last.
            AppRun.waitForAnswers();
            server.setBudget(true, true);
            // The start-up fetch of the budget settings, now that the server turns the tab on.
            ((TaxmannApp) RuntimeEnvironment.getApplication()).budgetResponse();
            // Both flags are awaited before logIn. With them set, the bar is expected to lead with
            // Budget and to have no More tab.
            AppRun.waitFor("the budget settings", () -> TaxmannApp.tabshowing && TaxmannApp.isBudgetLive);
            MainActivity main = (MainActivity) AppRun.logIn("Bela", "bela@main.example", "secret1", "");
            assertEquals("Budget\nTop Stories\nArticle view\nSearch\nNotification\n", AppRun.screenText(main.bottomBar));
            Fragment budget = shown(main);
            assertTrue(budget instanceof BudgetFragment);
            // The budget fragment's root view is its WebView, expected to load baseUrl plus
            // view/123.
            assertEquals(server.baseUrl() + "view/123", shadowOf((WebView) budget.getView()).getLastLoadedUrl());

            assertTrue(tap(main, R.id.tab_notification) instanceof NotificationFragment);
        } finally {
            // The server setting and both static flags are reset in finally so later tests in this
            // JVM see the tab off.
            server.setBudget(false, false);
            TaxmannApp.tabshowing = false;
            TaxmannApp.isBudgetLive = false;
        }
    }

    @Test
    public void videoContentOpensTheVideoScreen() throws Exception {
        MainActivity main = (MainActivity) AppRun.logIn("Vikram", "vikram@main.example", "secret1", "");
        // showVideoContent is expected to request GetDetailContent/123 and start
        // VideoWebViewActivity, whose content root's first child is a WebView loaded with the
        // OPEN_URL extra.
        main.showVideoContent("123");
        Activity video = AppRun.startNext(main);
        assertEquals(VideoWebViewActivity.class, video.getClass());
        String url = video.getIntent().getStringExtra(Constants.OPEN_URL);
        WebView web = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(TestTaxmannApp.server.requestLog().stream().anyMatch(r -> r.contains("/GetDetailContent/123")));
    }

    @Test
    public void backClosesTheDrawerAndReturnsToTopStories() throws Exception {
        MainActivity main = (MainActivity) AppRun.logIn("Farah", "farah@main.example", "secret1", "");
        DrawerLayout drawer = main.findViewById(R.id.DrawerLayout);
        main.findViewById(R.id.drawer_btn).performClick();
        AppRun.frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The bottom bar is hidden while the drawer is open. Back closes the drawer and shows the
        // bar again once frames have drawn the closing.
        assertFalse(main.bottomBar.isShown());
        main.onBackPressed();
        AppRun.frames(main);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertTrue(main.bottomBar.isShown());

        assertTrue(tap(main, R.id.tab_search) instanceof SearchFragment);
        // From another tab, Back returns to Top Stories and selects its tab instead of leaving the
        // screen.
        main.onBackPressed();
        assertTrue(shown(main) instanceof FlipViewFragment);
        assertTrue(main.findViewById(R.id.tab_story).isSelected());

        assertTrue(tap(main, R.id.tab_notification) instanceof NotificationFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof FlipViewFragment);
        assertTrue(main.findViewById(R.id.tab_story).isSelected());
    }

    /**
     * Clicks a bottom-bar tab and returns the fragment it placed in frame_container.
     */
    private static Fragment tap(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        return shown(main);
    }

    private static Fragment shown(MainActivity main) {
        // Fragment transactions are committed asynchronously; running the pending ones first lets
        // findFragmentById see the latest one.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void waitForRows(RecyclerView menu, String rows) throws InterruptedException {
        AppRun.waitFor("menu rows " + rows, () -> AppRun.screenText(menu).equals(rows));
    }

    /**
     * Finds a menu row by its tv_menu text. Only rows currently laid out as children are searched,
     * so the drawer must be open and drawn first.
     */
    private static View row(RecyclerView menu, String title) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_menu)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no menu row " + title + " in " + AppRun.screenText(menu));
    }
}
