/*
 * Drives the query portal under Robolectric: a user logs in, opens the portal from the account
 * menu, and the tests check the author chips, answered and posted counts, date pickers, filter
 * panel and a reply screen, then post a query through the form's checks, and finally make server
 * answers arrive late. Every test waits on conditions through AppRun.waitFor rather than fixed
 * delays, because list loads and posts finish asynchronously. tapChip and waitForList are the
 * shared steps for choosing an author and waiting for a list's text.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.evsabex.taxmann.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

import iboss.evsabex.taxmann.AppRun;
import iboss.evsabex.taxmann.TestTaxmannApp;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static iboss.evsabex.taxmann.AppRun.text;

/** The query portal; experts, their queries, a reply, posting a query. */
@RunWith(RobolectricTestRunner.class)
public class QueryPortalTest {

    /** Taps the author chip at this position (0 is "All"). */
    private static void tapChip(Activity main, RecyclerView chips, int position) {
        // Scrolls first so the chip at this position is laid out; findViewHolderForAdapterPosition
        // gives null for a position that is not bound, and frames lets that layout pass run before
        // the lookup.
        chips.scrollToPosition(position);
        AppRun.frames(main);
        // The tap goes to the textTitle child of the chip row, not to the row's itemView.
        chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textTitle).performClick();
    }

    private static void waitForList(RecyclerView list, String shows) throws Exception {
        // The description names the awaited text, so a timeout says which text never appeared in
        // the list.
        AppRun.waitFor("a list showing " + shows, () -> AppRun.screenText(list).contains(shows));
    }

    @Test
    public void portalListsExpertsQueriesAndAReply() throws Exception {
        Activity main = AppRun.logIn("Qadir", "qadir.portal@example.com", "pw-qadir", "");
        View portal = MyAccountFragmentTest.openAccountMenu(main, "Query Portal", QueryPortal.class).getView();
        RecyclerView chips = portal.findViewById(R.id.query_portal_author_list), queries = portal.findViewById(R.id.query_portal_list);
        // "All", whose chip is the highlighted one, lists every expert's queries: 4 of them answered.
        AppRun.waitFor("every expert's queries", () -> "4".equals(text(portal, R.id.query_reply_number_id)));
        // Four chips: "All" at position 0 and three experts after it.
        assertEquals(4, chips.getAdapter().getItemCount());
        assertTrue(AppRun.screenText(chips), AppRun.screenText(chips).startsWith("All\nR. Mehta (Income Tax)\n"));
        // A lower bound rather than an exact count, since TestTaxmannApp.server is shared by every
        // test in the run and posted queries can add to it.
        assertTrue(Integer.parseInt(text(portal, R.id.query_posted_number_id)) >= 6);

        // Position 3 is the last expert chip; after the tap both counts shrink to that expert's
        // queries, 2 posted and 1 answered.
        tapChip(main, chips, 3);
        AppRun.waitFor("P. Nair's queries", () -> "1".equals(text(portal, R.id.query_reply_number_id)));
        assertTrue(AppRun.screenText(queries).contains("Form for MSME dues"));
        // Shows that filtering removed another expert's query, not only that this expert's query
        // is present.
        assertTrue(!AppRun.screenText(queries).contains("HRA and home loan together"));
        assertEquals("2", text(portal, R.id.query_posted_number_id));
        assertEquals("1", text(portal, R.id.query_reply_number_id));

        portal.findViewById(R.id.from_date_id).performClick();
        // getLatestDialog is the picker that the from-date click has just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Calendar months are zero-based; the field then shows the date as day-month-year with two
        // digits each for day and month.
        picker.updateDate(2019, Calendar.MARCH, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the chosen date", () -> "01-03-2019".equals(text(portal, R.id.from_date_id)));
        portal.findViewById(R.id.todate_id).performClick();
        Dialog to = ShadowDialog.getLatestDialog();
        // to != picker proves the to-date field opens its own picker instead of showing the
        // from-date one again.
        assertTrue(to instanceof DatePickerDialog && to != picker && to.isShowing());
        to.dismiss();

        View filter = portal.findViewById(R.id.grid_popup_element), shade = main.findViewById(R.id.shawdow_layout);
        // filter_id is a toggle: the first click shows the popup and the activity's shade layout,
        // the second hides both, so these clicks must stay paired.
        portal.findViewById(R.id.filter_id).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(View.VISIBLE, shade.getVisibility());
        portal.findViewById(R.id.filter_id).performClick();
        assertEquals(View.GONE, filter.getVisibility());
        assertEquals(View.GONE, shade.getVisibility());

        // Depends on row order: row 0 is unanswered and hides its view-response control, row 1 is
        // answered and shows it.
        View answered = queries.getChildAt(1);
        assertEquals("Resident director", text(answered, R.id.title_id));
        assertEquals(View.GONE, queries.getChildAt(0).findViewById(R.id.view_query_response).getVisibility());
        answered.findViewById(R.id.view_query_response).performClick();
        // The reply screen is reached as a QueryReplyFragment in the activity after the click.
        RecyclerView reply = MyAccountFragmentTest.shown((FragmentActivity) main, QueryReplyFragment.class)
                .getView().findViewById(R.id.query_reply_list);
        waitForList(reply, "At least 182 days during the financial year.");
        String shown = AppRun.screenText(reply);
        // Each part ends with a newline, so it must match the end of a line in the screen text.
        for (String part : new String[]{"Resident director\n", "by Mr. Rahul Jain\n", " on 15-02-2019 at 05:45 PM\n",
                "How many days must a director stay in India to count as a resident director?\n",
                "Replied by P. Nair\n", " on 16-02-2019 at 09:30 AM\n"})
            assertTrue(shown, shown.contains(part));
    }

    @Test
    public void postQueryChecksThenStoresItUnderTheChosenExpert() throws Exception {
        Activity main = AppRun.logIn("Pia", "pia.post@example.com", "pw-pia", "");
        View portal = MyAccountFragmentTest.openAccountMenu(main, "Query Portal", QueryPortal.class).getView();
        RecyclerView first = portal.findViewById(R.id.query_portal_list);
        // Waiting for the adapter means the portal's first list load has been applied before the
        // test leaves for the form.
        AppRun.waitFor("the queries", () -> first.getAdapter() != null);
        portal.findViewById(R.id.post_query).performClick();
        View form = MyAccountFragmentTest.shown((FragmentActivity) main, PostQuery.class).getView();
        Spinner salutations = form.findViewById(R.id.spinnerSalutation), experts = form.findViewById(R.id.spinnerAuthor);
        // Three experts, with no "All" entry, so spinner index i names the same expert as chip i +
        // 1.
        AppRun.waitFor("the experts", () -> experts.getAdapter().getCount() == 3);
        assertEquals("S. Iyer (GST)", experts.getAdapter().getItem(1));
        // Eight salutations; index 4 is the one later shown as "Dr." in the posted row.
        assertEquals(8, salutations.getAdapter().getCount());
        View submit = form.findViewById(R.id.submitBt);

        // The form reports one problem per press, in order: first name, email, query length, then
        // the terms box, so each press follows fixing the field before it.
        submit.performClick();
        assertEquals("first name can not be blank", ((EditText) form.findViewById(R.id.first_name)).getError().toString());
        ((EditText) form.findViewById(R.id.first_name)).setText("Pia");
        submit.performClick();
        assertEquals("emailID can not be blank", ((EditText) form.findViewById(R.id.emailET)).getError().toString());
        ((EditText) form.findViewById(R.id.emailET)).setText("pia.post@example.com");
        ((EditText) form.findViewById(R.id.mobileET)).setText("9822200011");
        ((EditText) form.findViewById(R.id.queryTitleET)).setText("Credit on office rent");
        EditText query = form.findViewById(R.id.queryET);
        // new char[501] is 501 '\0' characters turned into 'x', one over the 500 limit.
        query.setText(new String(new char[501]).replace('\0', 'x'));
        submit.performClick();
        assertEquals("length of query exceeds from 500 characters", query.getError().toString());
        query.setText("Can credit be taken on rent paid for a branch office?");
        CheckBox terms = form.findViewById(R.id.policyCheckBox);
        submit.performClick();
        assertEquals("Terms and condition of GSt", terms.getError().toString());

        salutations.setSelection(4);
        experts.setSelection(1);
        terms.setChecked(true);
        // Lets the spinner selections and the checked box take effect before the submit press.
        AppRun.frames(main);
        submit.performClick();
        // String.valueOf turns a null, when no toast has been shown yet, into "null" instead of
        // throwing.
        AppRun.waitFor("the posted answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Your query is posted"));
        AppRun.waitFor("the portal again", () -> ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof QueryPortal);
        // The portal after posting is a new fragment, so its view is looked up again; the earlier
        // portal view no longer shows the list.
        portal = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        RecyclerView queries = portal.findViewById(R.id.query_portal_list);
        waitForList(queries, "Credit on office rent");
        // Chip 2 is the expert chosen at spinner index 1.
        tapChip(main, portal.findViewById(R.id.query_portal_author_list), 2);
        waitForList(queries, "Registration threshold");
        // The regex drops the trailing " on ... at ..." part of the last line, so the check does
        // not depend on when the query was posted.
        assertEquals("Credit on office rent\nCan credit be taken on rent paid for a branch office?\nby Dr. Pia\n",
                AppRun.screenText(queries.getChildAt(0)).replaceAll(" on .*\n$", ""));
        // That expert's posted count is now 3, including the new query.
        assertEquals("3", text(portal, R.id.query_posted_number_id));

        tapChip(main, portal.findViewById(R.id.query_portal_author_list), 0);
        // The answered count is back to 4 under "All", since the new query has no reply.
        AppRun.waitFor("every expert's queries again", () -> "4".equals(text(main, R.id.query_reply_number_id)));
        // The lookbehind split keeps each line's newline; the first piece being the new title
        // shows it is listed first.
        assertEquals("Credit on office rent\n", AppRun.screenText(queries.getChildAt(0)).split("(?<=\n)")[0]);
    }

    @Test
    public void lateAnswersMeetTheScreenAsItIsNow() throws Exception {
        Activity main = AppRun.logIn("Lata", "lata.late@example.com", "pw-lata", "");
        StubServer server = TestTaxmannApp.server;
        Fragment opened;
        int asked;
        synchronized (server) {   // the stand-in answers nothing while the test holds it
            opened = MyAccountFragmentTest.openAccountMenu(main, "Query Portal", QueryPortal.class);
            // asked is taken while the lock is held, so it is the count before the portal's author
            // request is served.
            asked = Collections.frequency(server.requestLog(), "GET /GetQPAuthors");
        }
        while (Collections.frequency(server.requestLog(), "GET /GetQPAuthors") == asked) Thread.sleep(10);
        RecyclerView chips = opened.getView().findViewById(R.id.query_portal_author_list);
        synchronized (server) {   // the experts are answered, the first query list waits: a chip is tapped before it
            AppRun.waitFor("the experts", () -> chips.getAdapter() != null);
            // The tap on chip 2 happens while the first, all-experts list load is still held back.
            tapChip(main, chips, 2);
        }
        // After all held answers arrive, the counts must be chip 2's (2 answered), not the late
        // all-experts answer's 4.
        AppRun.waitForAnswers();
        assertEquals("2", text(main, R.id.query_reply_number_id));
        waitForList(opened.getView().findViewById(R.id.query_portal_list), "Registration threshold");

        opened.getView().findViewById(R.id.post_query).performClick();
        View form = MyAccountFragmentTest.shown((FragmentActivity) main, PostQuery.class).getView();
        AppRun.waitFor("the experts", () -> ((Spinner) form.findViewById(R.id.spinnerAuthor)).getAdapter().getCount() == 3);
        // fields and values are parallel arrays, filled pairwise by index.
        int[] fields = {R.id.first_name, R.id.emailET, R.id.mobileET, R.id.queryTitleET, R.id.queryET};
        String[] values = {"Lata", "lata.late@example.com", "9822200012", "Gift from a relative", "Is a gift from my uncle taxed?"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        ((CheckBox) form.findViewById(R.id.policyCheckBox)).setChecked(true);
        AppRun.frames(main);
        form.findViewById(R.id.submitBt).performClick();
        form.findViewById(R.id.cancelBt).performClick();   // the user leaves before the answer comes
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        AppRun.waitForAnswers();
        // The late post answer must not replace the portal the user went back to.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof QueryPortal);
    }
}
