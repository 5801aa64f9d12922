/*
 * Exercises the search screen: typed words sent with the keyboard's search key, category offers,
 * category tabs, filter and sort lists, paging on scroll, spelling suggestions, search history,
 * reading a result in a content dialog with footnotes, sharing and linked PDFs, and the subscribe
 * and log-in prompts. Many checks go by what the server was asked: requested scans the shared
 * server's request log only from logStart, which freshProcess records before each test, so
 * requests from earlier tests never count. search, tapResult, waitForHistory and openSearch are
 * the shared steps the tests chain together.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.adapter.SearchAdapter;
import iboss.evsabex.taxmann.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static iboss.evsabex.taxmann.AppRun.text;

/** Search by words with categories, sub-categories, filter, sort, paging, suggestions and history; reading a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /** The app keeps the filter position in a static field; a test starts as a fresh process would. */
    @Before
    public void freshProcess() {
        // Without this, a filter picked in one test would carry into the next test's requests,
        // turning the first path segment from all into a number.
        Constants.Filter_pos = 0;
        // Marks where this test's requests begin in the shared log.
        logStart = TestTaxmannApp.server.requestLog().size();
    }

    private int logStart;

    @Test
    public void searchOffersCategoriesNarrowsPagesSuggestsAndKeepsHistory() throws Exception {
        Activity main = AppRun.logIn("Noor", "noor.search@example.com", "secret9", "");
        openSearch(main);
        assertTrue(main.findViewById(R.id.no_history).isShown());
        AutoCompleteTextView field = main.findViewById(R.id.toolbar_search_id);
        field.setText("tax");
        // Five offers: the typed word in All and in four categories, with the two spaces as the
        // adapter returns them.
        AppRun.waitFor("the category offers", () -> field.getAdapter() != null && field.getAdapter().getCount() == 5);
        StringBuilder offers = new StringBuilder();
        for (int i = 0; i < 5; i++) offers.append(field.getAdapter().getItem(i)).append('|');
        assertEquals("tax  in All|tax  in Income Tax|tax  in Goods & Services Tax|tax  in Company Laws|tax  in International Taxation|",
                offers.toString());

        // Empty words give a toast; search skips its adapter wait for this case.
        search(main, "");
        assertEquals("No Text entered to search", ShadowToast.getTextOfLatestToast());

        RecyclerView results = search(main, "tax");
        // 12 records found, 10 on the first page; scrolling loads page 2 with the other 2, making
        // 12.
        AppRun.waitFor("the results", () -> results.getAdapter().getItemCount() == 10);
        assertEquals("Search Results for tax (12 records founds)", text(main, R.id.search_count));
        // From the checked paths: the first segment is the category (all, 1, 2), the second is set
        // by the tab (0 or 12), then the words, the sort (rank or date), DESC and the page number.
        assertTrue(requested("SearchResultByCategory/all/0/tax/rank/DESC/1"));
        View first = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Taxation of buy-back of shares: a closer look", text(first, R.id.search_title_id));
        assertEquals("Income Tax | Articles | 13 MAR 2019", text(first, R.id.search_sub_title_id));
        // Scrolling far past the end reaches the last row, which asks for the next page.
        results.scrollBy(0, 5000);
        AppRun.waitFor("the next page", () -> results.getAdapter().getItemCount() == 12);
        assertTrue(requested("SearchResultByCategory/all/0/tax/rank/DESC/2"));

        // Child 2 of shapeLayout is the Case Laws tab; its text turns deep red when selected.
        TextView caseLaws = (TextView) ((LinearLayout) main.findViewById(R.id.shapeLayout)).getChildAt(2);
        caseLaws.performClick();
        AppRun.waitFor("the Case Laws results", () -> results.getAdapter().getItemCount() == 2);
        // The tab sets the second segment to 12 and restarts at page 1, keeping category all.
        assertTrue(requested("SearchResultByCategory/all/12/tax/rank/DESC/1"));
        assertEquals(main.getResources().getColor(R.color.deep_red_color), caseLaws.getCurrentTextColor());

        main.findViewById(R.id.filterSpinner).performClick();
        RecyclerView filters = main.findViewById(R.id.filter_listview);
        AppRun.waitFor("the filter list", () -> filters.findViewHolderForAdapterPosition(2) != null);
        // Filter row 2 sets the category segment to 2 while the tab's 12 stays.
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppRun.waitFor("the GST Case Laws results", () -> results.getAdapter().getItemCount() == 1);
        assertTrue(requested("SearchResultByCategory/2/12/tax/rank/DESC/1"));
        assertTrue(main.findViewById(R.id.badge_filter).isShown());

        main.findViewById(R.id.sortSpinner).performClick();
        ListView sorts = main.findViewById(R.id.sort_listview);
        AppRun.waitFor("the sort list", () -> sorts.getChildCount() == 3);
        // Sort row 1 switches rank to date and shows the sort badge.
        shadowOf(sorts).performItemClick(1);
        AppRun.waitFor("the search by date", () -> requested("SearchResultByCategory/2/12/tax/date/DESC/1"));
        assertTrue(main.findViewById(R.id.badge_sort).isShown());

        field.setText("tax");
        AppRun.waitFor("the offers", () -> field.getAdapter().getCount() == 5);
        field.showDropDown();
        ListView offerList = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        AppRun.waitFor("the offer rows", () -> offerList.getChildCount() == 5);
        // Offer row 1 is "in Income Tax": category 1, and the tab segment goes back to 0.
        shadowOf(offerList).performItemClick(1);
        AppRun.waitFor("the Income Tax results", () -> results.getAdapter().getItemCount() == 5);
        assertTrue(requested("SearchResultByCategory/1/0/tax/rank/DESC/1"));

        // The misspelled word finds 0 records and a suggestion; tapping it searches the suggested
        // word in the same category 1.
        search(main, "incme");
        View suggestion = main.findViewById(R.id.suggestive_text_layout);
        AppRun.waitFor("a suggestion", suggestion::isShown);
        assertEquals("Search Results for incme (0 records founds)", text(main, R.id.search_count));
        assertTrue(text(main, R.id.suggest_txt).contains("Did you mean: \"income\""));
        suggestion.performClick();
        AppRun.waitFor("the suggested word's results", () -> results.getAdapter().getItemCount() == 5);
        assertTrue(requested("SearchResultByCategory/1/0/income/rank/DESC/1"));
        assertEquals("Search Results for income (5 records founds)", text(main, R.id.search_count));

        main.findViewById(R.id.tab_search).performClick();
        RecyclerView history = waitForHistory(main, 2);
        // Two rows, most recent first, each word with its category line.
        assertEquals("incme\nin ALL\ntax\nin Income Tax\n", AppRun.screenText(history));
        // img_cross deletes just that row.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_cross).performClick();
        AppRun.waitFor("one history row", () -> history.getAdapter().getItemCount() == 1);
        assertEquals("tax\nin Income Tax\n", AppRun.screenText(history));
        // Tapping an entry searches its word in its category again, so the filter badge returns
        // and the next page still asks for category 1.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView again = main.findViewById(R.id.search_list);
        AppRun.waitFor("the history search", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 5);
        assertEquals("Search Results for tax (5 records founds)", text(main, R.id.search_count));
        assertTrue(main.findViewById(R.id.badge_filter).isShown());
        again.scrollBy(0, 5000);
        AppRun.waitFor("the next page in the entry's category", () -> requested("SearchResultByCategory/1/0/tax/rank/DESC/2"));

        main.findViewById(R.id.tab_search).performClick();
        waitForHistory(main, 1);
        // Clear all asks for confirmation first; tv_ok confirms it.
        main.findViewById(R.id.clear_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppRun.waitFor("no history", () -> main.findViewById(R.id.no_history).isShown());
    }

    @Test
    public void aResultShowsItsContentWithFootnotesShareAndLinksOrTheSubscribePrompt() throws Exception {
        Activity main = AppRun.logIn("Ira", "ira.search@example.com", "secret9", "1");
        openSearch(main);
        tapResult(search(main, "buy-back"), "Taxation of buy-back of shares: a closer look");
        AppRun.waitFor("the content", () -> contentDialog() != null);
        // Content is fetched only after a new token is asked for.
        assertTrue(requested("GetNewToken") && requested("GetSecureContent"));
        Dialog content = contentDialog();
        WebView page = content.findViewById(R.id.detailContent);
        View header = content.findViewById(R.id.detailContentLayout);
        assertEquals("Taxation of buy-back of shares: a closer look", text(header, R.id.webview_title));
        assertEquals("13 MAR 2019", text(header, R.id.date_news_id));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("An unlisted company that buys back its shares"));
        // The page's JavaScript interface is registered under "taxmann"; the test calls its
        // methods directly as the page's script would.
        SearchAdapter.WebviewJavaScriptInterface script =
                (SearchAdapter.WebviewJavaScriptInterface) shadowOf(page).getJavascriptInterface("taxmann");
        // The footnote opens a new dialog, so the wait ends once the latest dialog is no longer
        // the content dialog.
        script.ShowFootNote("103", "1");
        AppRun.waitFor("the footnote", () -> ShadowDialog.getLatestDialog() != content);
        assertEquals("Section 115QA: additional income-tax at 20% on distributed income.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_learn).trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_btn).performClick();
        content.findViewById(R.id.flip_view_shareBtn).performClick();
        // The share is a chooser intent wrapping the send intent in EXTRA_INTENT; its text is the
        // base URL, view/ and the document id 103.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(TestTaxmannApp.server.baseUrl() + "view/103",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A PDF link switches the dialog from the web view to the PDF view; the wait also needs
        // the progress dialog gone.
        script.loadLinkData(TestTaxmannApp.server.secureBaseUrl() + "docs/composition-levy-services.pdf");
        AppRun.waitFor("the linked document", () -> requested("docs/composition-levy-services.pdf") && noProgress());
        assertTrue(content.findViewById(R.id.detailContentPdf).isShown());
        assertFalse(page.isShown());
        content.findViewById(R.id.buttonClose).performClick();

        // A result that is itself a document opens straight into the PDF view.
        tapResult(search(main, "circular"), "Circular on TDS on salaries for the financial year");
        AppRun.waitFor("the document", () -> requested("docs/circular-tds-salaries.pdf") && noProgress());
        Dialog pdf = contentDialog();
        assertTrue(pdf.findViewById(R.id.detailContentPdf).isShown());
        pdf.findViewById(R.id.buttonClose).performClick();

        tapResult(search(main, "providers"), "Notification on composition levy for service providers");
        AppRun.waitFor("the subscribe prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("Message\nPlease subscribe to read this document.\nCancel\nSubscribe\n",
                AppRun.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        // skip_app enters as a guest; opening a story then prompts to log in and never asks for
        // secure content.
        Activity login = AppRun.launch();
        login.findViewById(R.id.skip_app).performClick();
        Activity main = AppRun.startNext(login);
        openSearch(main);
        tapResult(search(main, "gst"), "GST Council cuts rate on under-construction housing");
        assertEquals("Message\nPlease login to read this story.\nCancel\nLogin\n",
                AppRun.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertFalse(requested("GetSecureContent"));
    }

    @Test
    public void pagesComeOneAtATimeAndHistoryKeepsItsWords() throws Exception {
        Activity main = AppRun.logIn("Tara", "tara.search@example.com", "secret9", "");
        openSearch(main);
        AutoCompleteTextView field = main.findViewById(R.id.toolbar_search_id);
        // Reflection reads TextView's private mListeners list to count text watchers; once is the
        // count after the first opening.
        Field watchers = TextView.class.getDeclaredField("mListeners");
        watchers.setAccessible(true);
        int once = ((List<?>) watchers.get(field)).size();
        RecyclerView results = search(main, "tax");
        AppRun.waitFor("the results", () -> results.getAdapter().getItemCount() == 10);
        results.scrollBy(0, 5000);
        // A small scroll back after reaching the end must not cause a second next-page request.
        results.scrollBy(0, -10);
        AppRun.waitFor("the next page", () -> results.getAdapter().getItemCount() == 12);
        // With 12 records there are only 2 pages, so a page 3 request would be an extra one.
        assertFalse(requested("SearchResultByCategory/all/0/tax/rank/DESC/3"));
        search(main, "deduction of interest");

        openSearch(main);
        // Reopening search must not add text watchers to the field.
        assertEquals(once, ((List<?>) watchers.get(field)).size());
        // Row 0 is the latest search; tapping it puts its words back in the field.
        waitForHistory(main, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("deduction of interest", field.getText().toString());
    }

    @Test
    public void aHistoryEntryOpensWhenTheCategoriesDidNotLoad() throws Exception {
        Activity main = AppRun.logIn("Lee", "lee.search@example.com", "secret9", "");
        openSearch(main);
        search(main, "tax");
        // The relaunch runs offline so the categories cannot load; a history entry must still
        // open.
        Activity again = AppRun.offline(() -> AppRun.startNext(AppRun.launch()));
        openSearch(again);
        waitForHistory(again, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tax", text(again, R.id.toolbar_search_id));
    }

    private static void openSearch(Activity main) throws InterruptedException {
        main.findViewById(R.id.tab_search).performClick();
        // no_history exists once the search screen is shown, so it marks the screen as ready.
        AppRun.waitFor("the search screen", () -> main.findViewById(R.id.no_history) != null);
    }

    /** Types the words and presses the keyboard's search key; returns the result list. */
    private RecyclerView search(Activity main, String words) throws InterruptedException {
        AutoCompleteTextView field = main.findViewById(R.id.toolbar_search_id);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = main.findViewById(R.id.search_list);
        // Empty words give no results, so waiting for an adapter would only time out.
        if (!words.isEmpty()) AppRun.waitFor("the results of " + words, () -> results.getAdapter() != null);
        return results;
    }

    /** Waits for the row with this title among the results and taps it. */
    private static void tapResult(RecyclerView results, String title) throws InterruptedException {
        // A one-element array lets the lambda store the found row, since captured locals must be
        // effectively final; only attached children are scanned, so the row must be laid out.
        View[] row = new View[1];
        AppRun.waitFor("the result " + title, () -> {
            for (int i = 0; i < results.getChildCount(); i++)
                if (text(results.getChildAt(i), R.id.search_title_id).equals(title)) row[0] = results.getChildAt(i);
            return row[0] != null;
        });
        row[0].performClick();
    }

    private static RecyclerView waitForHistory(Activity main, int rows) throws InterruptedException {
        // The null check comes first because the history list exists only after the screen has
        // switched.
        AppRun.waitFor("the history", () -> main.findViewById(R.id.prev_search_listview) != null
                && ((RecyclerView) main.findViewById(R.id.prev_search_listview)).getChildCount() == rows);
        return main.findViewById(R.id.prev_search_listview);
    }

    /** The last shown dialog that holds a story's content. */
    private static Dialog contentDialog() {
        Dialog found = null;
        // Goes through every shown dialog and keeps the last match.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.detailContent) != null) found = d;
        return found;
    }

    private static boolean noProgress() {
        // True when no progress dialog is showing, meaning a load has finished.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Whether the app asked the server for path since this test started. */
    private boolean requested(String path) {
        List<String> log = TestTaxmannApp.server.requestLog();
        // contains matches part of a log line, so a path is found inside the full request text.
        return log.subList(logStart, log.size()).stream().anyMatch(r -> r.contains(path));
    }
}
