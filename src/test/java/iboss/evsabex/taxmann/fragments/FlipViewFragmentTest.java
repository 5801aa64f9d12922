/*
 * Robolectric tests that drive the story pager of MainActivity against the stub server in
 * TestTaxmannApp, checking paging, refresh, advertisements, full text, documents, in-story links
 * and the interest popup. Every test first calls open, which logs in and fills the main and pager
 * fields that the helpers pageTo, shown and readMore then use. pageTo waits for the progress bar
 * to hide, so any page of stories that the move loads has finished before the next assertion.
 * Effects are read from the adapter count, views, dialogs, toasts, started intents and the stub's
 * request log. follow calls the JavaScript bridge methods named in a story's HTML by reflection.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import iboss.evsabex.taxmann.controller.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static iboss.evsabex.taxmann.AppRun.text;

/** Top stories one per page, their full text, footnotes, links, ads and the interest popup. */
@RunWith(RobolectricTestRunner.class)
public class FlipViewFragmentTest {
    /**
     * Heading of the first top story the stub serves; the paging, refresh, full-text and share
     * checks compare against it.
     */
    private static final String FIRST = "GST Council cuts rate on under-construction housing";
    /**
     * Both fields are set by open and are null until it runs.
     */
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void freshProcessState() {
        // A fresh process starts with these; other tests in this JVM may have changed them.
        MainActivity.storyList.clear();
        MainActivity.hasCameFromListView = false;
        FlipViewFragment.Check_popUP = false;
    }

    @Test
    public void topStoriesPageToTheEndOfTheFeed() throws Exception {
        // open has already waited for ten stories, so the first load is one page of ten.
        open("Pavan");
        View page = shown();
        assertEquals(FIRST, text(page, R.id.heading_tv));
        assertEquals("15 MAR 2019 | News", text(page, R.id.date_tv));
        assertEquals("1,204 views", text(page, R.id.views_tv));
        assertTrue(text(page, R.id.textView).startsWith("The Council lowered the rate"));
        assertTrue(((SimpleDraweeView) page.findViewById(R.id.mainImage)).getController().toString()
                .contains("uri=" + TestTaxmannApp.server.baseUrl() + "images/story-101.png"));

        // Reaching the last loaded item loads the next page: index 9 brings the count to 20 and
        // index 19 brings it to 25, so the third page holds only five stories.
        pageTo(9);
        assertEquals(20, pager.getAdapter().getCount());
        pageTo(19);
        assertEquals(25, pager.getAdapter().getCount());
        // At index 24 the request for /all/4 goes out, yet the count stays 25, so that page adds
        // nothing.
        pageTo(24);
        assertTrue(requested("/GetTopStoriesLatest/all/4"));
        assertEquals(25, pager.getAdapter().getCount());
        // Leaving the last item and coming back to it after the empty load gives the toast.
        pageTo(23);
        pageTo(24);
        assertEquals("It is Last Page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshAndGoToTop() throws Exception {
        open("Ravi");
        pageTo(9);
        assertEquals(20, pager.getAdapter().getCount());
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // Pull to refresh is off while the pager is away from the first story and comes back on at
        // index 0.
        assertFalse(swipe.isEnabled());
        pageTo(0);
        assertTrue(swipe.isEnabled());
        pull(swipe);
        AppRun.waitFor("the refreshed first page", () -> !swipe.isRefreshing());
        // The refresh drops the twenty loaded stories and keeps only a fresh first page of ten.
        assertEquals(10, pager.getAdapter().getCount());

        pageTo(5);
        View goToTop = main.findViewById(R.id.go_to_top_btn);
        // The go-to-top button is visible at index 5, which is away from the top.
        assertTrue(goToTop.isShown());
        goToTop.performClick();
        AppRun.waitFor("the stories from the top", () -> pager.getAdapter().getCount() == 10);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(FIRST, text(shown(), R.id.heading_tv));

        // From the top the pages follow on one at a time, again after paging on and going to the top.
        pageTo(9);
        assertEquals(20, pager.getAdapter().getCount());
        pageTo(19);
        goToTop.performClick();
        AppRun.waitFor("the stories from the top", () -> pager.getAdapter().getCount() == 10);
        pageTo(9);
        assertEquals(20, pager.getAdapter().getCount());
        // No page number of -1 is ever requested, either after the refresh or after going to the
        // top.
        assertFalse(requested("/GetTopStoriesLatest/all/-1"));
    }

    @Test
    public void advertisementPageShowsItsImageAndOpensItsLink() throws Exception {
        open("Meera");
        // Index 9, the tenth item of the first page, is an advertisement.
        pageTo(9);
        View ad = shown();
        ImageView image = ad.findViewById(R.id.advertise_img);
        assertTrue(image.isShown());
        // The image loads asynchronously, so the test waits until a bitmap is in place before
        // checking the request log.
        AppRun.waitFor("the advertisement's image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(requested("GET /images/ad-110.png"));
        image.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The advertisement opens its link in an ACTION_VIEW intent.
        assertEquals(TestTaxmannApp.server.baseUrl() + "view/110", link.getDataString());
    }

    @Test
    public void readMoreShowsTheStorySharesItAndReturnsToThePager() throws Exception {
        open("Kiran");
        View detail = main.findViewById(R.id.detailContentLayout);
        readMore(detail);
        assertEquals(FIRST, text(main.getWindow().getDecorView(), R.id.webview_title));
        assertEquals("15 MAR 2019", text(main.getWindow().getDecorView(), R.id.date_news_id));
        WebView web = main.findViewById(R.id.detailContent);
        // The full text is loaded into the web view as an HTML string with a base URL, and that
        // HTML is what gets checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Affordable housing will attract 1%."));
        // The bottom bar hides while the full text is shown, and the full text is fetched by a
        // POST.
        assertFalse(main.bottomBar.isShown());
        assertTrue(requested("POST /AllInOneService/AllInOneService.svc/GetFileContent"));

        main.findViewById(R.id.flip_view_shareBtn).performClick();
        // The started activity is a chooser, so the share intent itself is carried in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(FIRST + "\n" + TestTaxmannApp.server.baseUrl() + "view/101"));

        // The close button and the back key are checked in turn, and each one must hide the full
        // text and bring back the bottom bar.
        main.findViewById(R.id.buttonClose).performClick();
        assertFalse(detail.isShown());
        assertTrue(main.bottomBar.isShown());
        readMore(detail);
        main.onBackPressed();
        assertFalse(detail.isShown());
        assertTrue(main.bottomBar.isShown());
    }

    @Test
    public void readMoreShowsADocumentToDownload() throws Exception {
        open("Lata");
        // Index 5 is a story whose full text is a document, so readMore waits for the document
        // view instead of the web view.
        pageTo(5);
        View pdf = main.findViewById(R.id.detailContentPdf);
        readMore(pdf);
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRun.waitFor("the document", () -> !loading.isShowing());
        assertTrue(requested("GET /docs/composition-levy-services.pdf"));
        // While the document is shown the web view is hidden, and the download goes to the secure
        // base URL.
        assertFalse(main.findViewById(R.id.detailContent).isShown());
        main.findViewById(R.id.downloadBtn).performClick();
        assertEquals(TestTaxmannApp.server.secureBaseUrl() + "docs/composition-levy-services.pdf", firstDownload());
    }

    @Test
    public void footnoteAndLinksInAStory() throws Exception {
        open("Uma");
        pageTo(2);
        View detail = main.findViewById(R.id.detailContentLayout);
        readMore(detail);
        WebView web = main.findViewById(R.id.detailContent);
        // This HTML is captured once, so the follow calls below find their links in the first
        // story even after the web view has loaded another.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;

        // Calls ShowFootNote('103','1') on the page's bridge, as tapping that link would.
        follow(web, html, "ShowFootNote('103','1')");
        AppRun.waitFor("the footnote", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Section 115QA: additional income-tax at 20% on distributed income.",
                ((TextView) sheet.findViewById(R.id.txt_learn)).getText().toString().trim());
        // The apply button closes the footnote sheet.
        sheet.findViewById(R.id.apply_btn).performClick();
        assertFalse(sheet.isShowing());

        // The internal link replaces both the title and the web view content with the linked
        // story.
        follow(web, html, "loadLinkData('104')");
        TextView title = main.findViewById(R.id.webview_title);
        AppRun.waitFor("the linked story", () -> title.getText().toString().equals("Ministry extends deadline for filing the form on deposits"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("by thirty days"));

        // The document link switches from the web view to the document view and starts a loading
        // dialog.
        follow(web, html, ".pdf");
        assertTrue(main.findViewById(R.id.detailContentPdf).isShown());
        assertFalse(web.isShown());
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRun.waitFor("the linked document", () -> !loading.isShowing());
        main.findViewById(R.id.downloadBtn).performClick();
        assertEquals(TestTaxmannApp.server.secureBaseUrl() + "docs/composition-levy-services.pdf", firstDownload());
    }

    @Test
    public void interestPopupOnEveryTwelfthPageUntilTheUserHasInterests() throws Exception {
        String email = open("Nisha");
        pageTo(9);
        // The popup appears at index 11, the twelfth page; index 9 is visited first so that the
        // second page of stories is loaded.
        pageTo(11);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.submitbtn).performClick();
        // Submitting with nothing chosen only shows a toast and leaves the popup open.
        assertEquals("Please select atleast one category", ShadowToast.getTextOfLatestToast());
        TextView first = popup.findViewById(R.id.follow_1);
        // Each tap on a follow label toggles it, so two taps leave it unchosen.
        first.performClick();
        assertEquals("Following", first.getText().toString());
        first.performClick();
        assertEquals("Follow", first.getText().toString());
        popup.findViewById(R.id.follow_3).performClick();
        AppRun.offline(() -> {   // this submit fails: no connection
            popup.findViewById(R.id.submitbtn).performClick();
            AppRun.waitFor("the failed submit", () -> !popup.isShowing());
            return null;
        });

        // The next popup starts with nothing chosen and sends only what is chosen in it.
        pageTo(19);
        pageTo(21);
        pageTo(23);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(popup, again);
        TextView third = again.findViewById(R.id.follow_3);
        third.performClick();
        // follow_3 had been chosen in the failed popup, yet one tap now shows Following, so the
        // choice was not carried over.
        assertEquals("Following", third.getText().toString());
        again.findViewById(R.id.submitbtn).performClick();
        AppRun.waitFor("the interests to be saved", () -> !again.isShowing());
        // Only category 3 is stored on the stub for this user.
        assertEquals("3", TestTaxmannApp.server.user(email).interests);
        assertEquals("Thank you, your interests are saved", ShadowToast.getTextOfLatestToast());

        // Pages built from now on read the saved interests: no popup on page 12, and the ad follows them.
        pageTo(9);
        pageTo(11);
        // The latest dialog is still the earlier one, so no new popup was built at index 11.
        assertSame(again, ShadowDialog.getLatestDialog());
        pageTo(9);
        shown().findViewById(R.id.advertise_img).performClick();
        // The advertisement now links to a section page for interest 3 instead of the story view
        // seen before.
        assertEquals(TestTaxmannApp.server.baseUrl() + "section/3/0", shadowOf(main).getNextStartedActivity().getDataString());
    }

    private String open(String first) throws Exception {
        String email = first.toLowerCase() + "@flip.example";
        main = (MainActivity) AppRun.logIn(first, email, "secret1", "");
        pager = main.findViewById(R.id.verticleViewPager);
        // The adapter is null until the fragment sets it, so that is checked before the count; the
        // first page holds ten stories.
        AppRun.waitFor("the first page of top stories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        return email;
    }

    /** Pages to position, as a swipe does, and waits for the page of stories that may load. */
    private void pageTo(int position) throws Exception {
        // Jumps straight to the item with no scroll animation.
        pager.setCurrentItem(position, false);
        View loading = main.findViewById(R.id.progress_bar);
        AppRun.waitFor("the next page of stories", () -> loading.getVisibility() != View.VISIBLE);
    }

    /** The page on screen. */
    private View shown() throws Exception {
        // The new page may not be laid out yet, so the test waits until one lines up with the
        // scroll position.
        AppRun.waitFor("the page on screen", () -> pageOnScreen() != null);
        return pageOnScreen();
    }

    /**
     * Only a laid-out child, one with a width above 0, whose left edge equals the pager's
     * horizontal scroll counts as on screen. For example, at item 2 with pages 1080 px wide the
     * scroll is 2160 and the child at left 2160 is returned; null comes back if none matches.
     */
    private View pageOnScreen() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) return child;
        }
        return null;
    }

    private void readMore(View whenShown) throws Exception {
        // Taps readMore on the page on screen, then waits for the view the caller expects that
        // story type to open.
        shown().findViewById(R.id.readMore).performClick();
        AppRun.waitFor("the story's full text", whenShown::isShown);
    }

    /** What the layout does once the user has pulled far enough down. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) does not call the refresh listener, which is why the layout is then
        // handed to AppRun.refresh.
        swipe.setRefreshing(true);
        AppRun.refresh(swipe);
    }

    /** Follows a "javascript:bridge.method('a','b')" link of the page, as the web view would. */
    private static void follow(WebView web, String html, String part) throws Exception {
        // Group 1 is the bridge name, group 2 the method and group 3 the raw arguments up to the
        // first closing parenthesis. For javascript:bridge.ShowFootNote('103','1'), the groups are
        // bridge, ShowFootNote and '103','1'.
        Matcher m = Pattern.compile("javascript:(\\w+)\\.(\\w+)\\(([^)]*)\\)").matcher(html);
        while (m.find()) {
            // The first link whose whole text contains part is used, and the rest are skipped.
            if (!m.group().contains(part)) continue;
            Object bridge = shadowOf(web).getJavascriptInterface(m.group(1));
            // Quotes are removed and the arguments are split at commas, giving ["103", "1"] in the
            // example above.
            String[] args = m.group(3).replace("'", "").split(",");
            // The first public method with that name and that many parameters is invoked with
            // String arguments; invoke fails if its parameters are not Strings.
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(m.group(2)) && method.getParameterCount() == args.length) {
                    method.invoke(bridge, (Object[]) args);
                    return;
                }
            }
        }
        // This fails the test when no link contains part or no method with a matching name and
        // parameter count exists.
        fail("no link " + part + " in " + html);
    }

    /** The address of the first download the app handed to the DownloadManager. */
    private String firstDownload() {
        // Reads request 0 from the shadow download manager and takes the URI from that request's
        // own shadow.
        return shadowOf(shadowOf(main.getSystemService(DownloadManager.class)).getRequest(0)).getUri().toString();
    }

    private static boolean requested(String part) {
        // Matches a substring against each logged request, whose entries begin with the method and
        // path, such as "GET /images/ad-110.png".
        return TestTaxmannApp.server.requestLog().stream().anyMatch(r -> r.contains(part));
    }
}
