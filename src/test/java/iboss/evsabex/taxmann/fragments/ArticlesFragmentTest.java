/*
 * Exercises the Article view tab of MainActivity against the test server's story feed.
 * openArticleView() switches tabs and waits for the first ten rows. Each test then scrolls, pulls,
 * filters or taps through real touch events, polling the adapter until the expected rows are
 * bound. requested() checks which feed pages were fetched, reading the server's shared request log
 * only from the index freshProcess() recorded, so requests from earlier tests do not count.
 * freshProcess() must run before each test because paging and filter state live in static fields.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.utils.Constants;
import iboss.evsabex.taxmann.view.VerticalViewPager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Article view tab lists the stories, pages on, refreshes, filters by category and opens a story. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesFragmentTest {

    /** The app keeps these in static fields; a test starts as a fresh process would. */
    @Before
    public void freshProcess() {
        // Resets to the first filter and the first page, not coming from the list view, with
        // loading set.
        Constants.Filter_pos = 0;
        MainActivity.PageNo = 1;
        MainActivity.hasCameFromListView = false;
        ArticlesFragment.loading = true;
        // Marks where this test's requests begin in the shared log.
        logStart = TestTaxmannApp.server.requestLog().size();
    }

    private int logStart;

    @Test
    public void articleViewListsPagesRefreshesFiltersAndOpensAStory() throws Exception {
        Activity main = AppRun.logIn("Ravi", "ravi.list@example.com", "secret8", "");
        RecyclerView list = openArticleView(main);
        // Row text reads title, category and date, one per line.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("GST Council cuts rate on under-construction housing\nGOODS & SERVICES TAX\n15 MAR 2019\n",
                AppRun.screenText(row));
        assertEquals(R.drawable.dot_cat_gray,
                shadowOf(((ImageView) row.findViewById(R.id.dot_cat)).getDrawable()).getCreatedFromResId());
        // The row's image is loaded from the story's picture on the test server.
        assertTrue(((SimpleDraweeView) row.findViewById(R.id.my_image_view)).getController().toString()
                .contains(TestTaxmannApp.server.baseUrl() + "images/story-101.png"));

        // Scrolling far past the first ten rows makes the fragment fetch page 2 of all stories,
        // which doubles the adapter to 20.
        list.scrollBy(0, 5000);
        AppRun.waitFor("the second page", () -> list.getAdapter().getItemCount() == 20);
        assertTrue(requested("GetTopStoriesLatest/all/2"));
        while (list.canScrollVertically(-1)) list.scrollBy(0, -400);
        // Scrolling back up in steps rebinds row 0 before the first three rows are read.
        AppRun.waitFor("the top of the list", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("GST Council cuts rate on under-construction housing\nGOODS & SERVICES TAX\n15 MAR 2019\n"
                + "Tribunal allows deduction of interest on capital borrowed for business advances\nINCOME TAX\n14 MAR 2019\n"
                + "Taxation of buy-back of shares: a closer look\nINCOME TAX\n13 MAR 2019\n", AppRun.screenText(list));
        // Pulling to refresh reloads from the first page, so the adapter drops back to the ten
        // rows of page 1.
        pullDown(main.findViewById(R.id.swipeRefreshLayout));
        AppRun.waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        main.findViewById(R.id.filter_id).performClick();
        RecyclerView filters = main.findViewById(R.id.filter_list);
        AppRun.waitFor("the categories", () -> filters.isShown() && filters.findViewHolderForAdapterPosition(1) != null);
        assertEquals("All\nIncome Tax\nGoods & Services Tax\nCompany Laws\nInternational Taxation\n", AppRun.screenText(filters));
        // Row 1 is Income Tax. The feed path now ends in 1/1, where the second page of all stories
        // ended in all/2, so the path carries the category and then the page.
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.waitFor("the Income Tax stories", () -> list.getAdapter().getItemCount() == 8
                && list.findViewHolderForAdapterPosition(2) != null);
        assertTrue(requested("GetTopStoriesLatest/1/1"));
        // The badge shows that a filter other than All is active.
        assertTrue(main.findViewById(R.id.badge_img).isShown());
        String title = ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.short_description))
                .getText().toString();
        assertEquals("CBDT notifies the new cost inflation index", title);

        // The tap is dispatched through the list as touch events. The flip view then opens on the
        // same position, 2.
        tap(list, list.findViewHolderForAdapterPosition(2).itemView);
        AppRun.waitFor("the flip view", () -> main.findViewById(R.id.verticleViewPager) != null);
        VerticalViewPager pager = main.findViewById(R.id.verticleViewPager);
        assertTrue(main.findViewById(R.id.tab_story).isSelected());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(title, MainActivity.storyList.get(pager.getCurrentItem()).getTitle());
    }

    @Test
    public void pagingStopsAtTheEndOfACategoryAndTheFirstFilterShowsNoBadge() throws Exception {
        Activity main = AppRun.logIn("Mira", "mira.list@example.com", "secret8", "");
        RecyclerView list = openArticleView(main);
        main.findViewById(R.id.filter_id).performClick();
        RecyclerView filters = main.findViewById(R.id.filter_list);
        AppRun.waitFor("the categories", () -> filters.findViewHolderForAdapterPosition(3) != null);
        // Company Laws has five stories on page 1.
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppRun.waitFor("the Company Laws stories", () -> list.getAdapter().getItemCount() == 5);
        assertTrue(main.findViewById(R.id.badge_img).isShown());

        list.scrollBy(0, 5000);
        // Page 2 of this category adds one story, for six in all, and is the last page.
        AppRun.waitFor("the end of the category", () -> requested("GetTopStoriesLatest/3/2")
                && list.getAdapter().getItemCount() == 6);
        // A small scroll up and back to the end must not fetch a further page; the check for 3/3
        // below confirms that none was asked for.
        list.scrollBy(0, -50);
        list.scrollBy(0, 5000);

        main.findViewById(R.id.filter_id).performClick();
        AppRun.waitFor("the categories", () -> filters.isShown());
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking All again shows the ten rows of page 1 and hides the badge.
        AppRun.waitFor("all stories", () -> list.getAdapter().getItemCount() == 10);
        assertFalse(main.findViewById(R.id.badge_img).isShown());
        assertFalse(requested("GetTopStoriesLatest/3/3"));

        // Back from another screen, twice: the rows keep a single spacing.
        for (int i = 0; i < 2; i++) {
            // Each pause and resume stands for leaving the screen and coming back. The list must
            // still carry one item decoration, not one per resume.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        }
        // Runs the work posted by the resumes before the decoration count is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getItemDecorationCount());
    }

    private static RecyclerView openArticleView(Activity main) throws InterruptedException {
        main.findViewById(R.id.tab_list).performClick();
        // The fragment is added after the tab tap, so the test polls until the list exists and
        // holds ten bound rows.
        AppRun.waitFor("the article list", () -> main.findViewById(R.id.articles_list) != null);
        RecyclerView list = main.findViewById(R.id.articles_list);
        AppRun.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10
                && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** Whether the app asked the server for path since this test started. */
    private boolean requested(String path) {
        List<String> log = TestTaxmannApp.server.requestLog();
        // Matches by suffix, so a path such as GetTopStoriesLatest/3/2 matches whatever base URL
        // the request used.
        return log.subList(logStart, log.size()).stream().anyMatch(r -> r.endsWith(path));
    }

    /** A finger tap on the row, as the RecyclerView receives it. */
    private static void tap(RecyclerView list, View row) {
        // Uses the centre of the row in the list's coordinates, which is where the list expects
        // the touch.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, then up at the same spot 50 ms later, which the list reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger pulls the list down, which sets the spinner going; its listener, told when the spinner's
     *  animation has been drawn to its end, is told directly as nothing is drawn here. */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // Runs pending layout first, so the swipe layout has a width to take the centre from.
        shadowOf(getMainLooper()).idle();
        float x = swipe.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger starts at y 20 and moves 60 pixels ten times, reaching 620 after 200 ms, then
        // lifts there. This 600-pixel pull starts the refresh, as the assertion below checks.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, 20 + 60 * i, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 620, 0));
        assertTrue(swipe.isRefreshing());
        AppRun.refresh(swipe);
    }
}
