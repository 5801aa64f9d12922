/*
 * Shows posted queries as a horizontal row of author chips above a vertical list of queries, with
 * counts of all and replied queries. Loading runs as a chain: the author request fills authorList
 * with "All" first, installs the chip adapter, builds the date pickers, then requests queries for
 * author id 0. A chip tap arrives through updateAuthorClickListener, which maps the chip's
 * position to an author id, stores it in currentAuthor and requests that author's queries; answers
 * for any other id are dropped. The filter link shows and hides a popup with date fields together
 * with an overlay, and the post button swaps in PostQuery.
 */
package iboss.evsabex.taxmann.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.adapter.AuthorListAdapter;
import iboss.evsabex.taxmann.adapter.QueryPortalAdapter;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.QueryAuthorResponse;
import iboss.evsabex.taxmann.model.QueryListResponse;
import iboss.evsabex.taxmann.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives chip taps from AuthorListAdapter through AuthorIDClickListener.
 */
public class QueryPortal extends Fragment implements View.OnClickListener, AuthorListAdapter.AuthorIDClickListener {

    private View rootView;
    private Bundle bundle;
    private String fragmentTag;
    private EditText fromDateEtxt, toDateEtxt;
    private Button postQuery, btnApply;
    private ImageButton btnClose;
    private RecyclerView authorListRecyclerView, queryPortalRecyclerView;
    private QueryPortalAdapter queryPortalAdapter;
    private TextView tv_postedQuery, tv_replyQuery;
    /**
     * Chip labels: "All" at index 0, then author names in server order. Chip position p, for p of
     * 1 or more, therefore matches authorIDResponse index p - 1.
     */
    private List<String> authorList = new ArrayList<>();
    private RetrofitEasyApi apiService;
    private List<QueryAuthorResponse> authorIDResponse;
    private List<QueryListResponse> QueryPortalList;
    // popup filter
    private RelativeLayout filterLayout, transparentLayout;
    private TextView filterId;
    /**
     * Author id whose queries are wanted, with 0 meaning all. It is set before the first query
     * request is made, so the comparison in getAllQueryList always sees a value.
     */
    private Integer currentAuthor;
    /**
     * Recounted from zero for each list that is shown.
     */
    private int repliedQuery;
    private String dateFrom, dateTo;

    /**
     * Both dialogs are created only once the author list arrives. Until then, taps on the date
     * fields do nothing, which the null checks in onClick allow for.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private InputMethodManager imm;
    private Boolean IS_POPUP_OPEN = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_query_portal, null);

        // Arguments are optional. Without them fragmentTag stays null; AuthorListAdapter gets
        // this fragment's own tag, so MainActivity finds it however it was added.
        bundle = this.getArguments();
        if (bundle != null) {
            fragmentTag = bundle.getString(Constants.CHECKING_MENU_TITLE);
            Log.v("tag", fragmentTag);
        }

        tv_postedQuery = (TextView) rootView.findViewById(R.id.query_posted_number_id);
        tv_replyQuery = (TextView) rootView.findViewById(R.id.query_reply_number_id);
        filterId = (TextView) rootView.findViewById(R.id.filter_id);
        postQuery = (Button) rootView.findViewById(R.id.post_query);
        fromDateEtxt = (EditText) rootView.findViewById(R.id.from_date_id);
        toDateEtxt = (EditText) rootView.findViewById(R.id.todate_id);

        authorListRecyclerView = (RecyclerView) rootView.findViewById(R.id.query_portal_author_list);
        queryPortalRecyclerView = (RecyclerView) rootView.findViewById(R.id.query_portal_list);

        // Chips scroll sideways and queries scroll down.
        authorListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        queryPortalRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        filterLayout = (RelativeLayout) rootView.findViewById(R.id.grid_popup_element);
        // The filter popup and its overlay start hidden; the filter link and the close button
        // toggle them together.
        filterLayout.setVisibility(View.GONE);
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // This starts the load chain: authors, then date pickers, then the query list for "All".
        getAuthorList();
        filterId.setOnClickListener(this);
        postQuery.setOnClickListener(this);
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        transparentLayout = (RelativeLayout) rootView.findViewById(R.id.transparent_id);
        transparentLayout.setVisibility(View.GONE);
        // Taps on the overlay only hide the keyboard; they don't close the popup.
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        btnClose = (ImageButton) rootView.findViewById(R.id.closeCross_id);
        // Closing hides the popup, keyboard and overlay, and calls MainActivity.hideShowShadow.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLayout.setVisibility(View.GONE);
                hideKeyboard();
                transparentLayout.setVisibility(View.GONE);
                ((MainActivity) getActivity()).hideShowShadow();
            }
        });

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.post_query:
                switchFragment(new PostQuery(), "Post Query");
                break;
            case R.id.filter_id:
                // isShown is true only when the popup and all its ancestors are visible. Each
                // branch toggles popup and overlay together, records the state in IS_POPUP_OPEN
                // and calls hideShowShadow.
                if (filterLayout.isShown()) {
                    IS_POPUP_OPEN = false;
                    hideKeyboard();
                    filterLayout.setVisibility(View.GONE);
                    filterLayout.bringToFront();
                    ((MainActivity) getActivity()).hideShowShadow();
                    transparentLayout.setVisibility(View.GONE);
                } else {
                    IS_POPUP_OPEN = true;
                    filterLayout.setVisibility(View.VISIBLE);
                    transparentLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).hideShowShadow();
                }
                break;
            case R.id.closeCross_id:
                filterLayout.setVisibility(View.GONE);
                hideKeyboard();
                transparentLayout.setVisibility(View.GONE);
                ((MainActivity) getActivity()).hideShowShadow();
                break;
            case R.id.from_date_id:
                // Null until setDateTimeField runs after the author list loads.
                if (fromDatePickerDialog != null)
                    fromDatePickerDialog.show();
                break;
            case R.id.todate_id:
                if (toDatePickerDialog != null) {
                    toDatePickerDialog.show();
                }
                break;
        }
    }

    /**
     * Each answer rebuilds authorList by clearing it, adding "All" and then the names, so a
     * repeated answer leaves no duplicates. The later setup steps run only when a body arrives.
     */
    private void getAuthorList() {
        Call<List<QueryAuthorResponse>> call = apiService.getAuthorIDs();
        call.enqueue(new Callback<List<QueryAuthorResponse>>() {
            @Override
            public void onResponse(Call<List<QueryAuthorResponse>> call, Response<List<QueryAuthorResponse>> response) {
                Log.d("Registration page ", "Token errorBody code: " + response.errorBody());
                // Once the user has left this screen there is nothing to show the answer in.
                if (!isAdded()) return;
                authorIDResponse = response.body();
                if (authorIDResponse != null) {

                    authorList.clear();
                    authorList.add("All");
                    for (int i = 0; i < authorIDResponse.size(); i++) {
                        authorList.add(authorIDResponse.get(i).getAuthorName());

                    }
                    // "All" is selected initially, as its chip is: author id 0, which the server
                    // answers with every author's queries.
                    currentAuthor = 0;
                    authorListRecyclerView.setAdapter(new AuthorListAdapter(authorList, getActivity(), getTag()));
                    // The date pickers need the activity, so they are built here, after the
                    // isAdded check above.
                    setDateTimeField();
                    getAllQueryList(currentAuthor);

                } else {
                    // With a null body the chain stops here: no chips, no date pickers and no
                    // query list.
                    Toast.makeText(getContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<QueryAuthorResponse>> call, Throwable t) {
                Log.e("query authorID ", t.toString());
                // isAdded is checked first because getContext returns null once the fragment is
                // detached.
                if (isAdded()) Toast.makeText(getContext(), "failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the queries for one author id, with 0 for all. The two text arguments are fixed, so
     * dates picked in the popup are not part of this request. Each answer replaces the list
     * adapter and both counts.
     */
    private void getAllQueryList(int authorID) {
        Call<List<QueryListResponse>> call = apiService.getQueryList(authorID, "null", "null");
        call.enqueue(new Callback<List<QueryListResponse>>() {
            @Override
            public void onResponse(Call<List<QueryListResponse>> call, Response<List<QueryListResponse>> response) {
                Log.d("Query portal", "Token errorBody code: " + response.errorBody());
                // Nothing to show once the user has left, nor for an author no longer selected
                // (an older answer arriving last).
                if (!isAdded() || authorID != currentAuthor) return;
                QueryPortalList = response.body();
                if (QueryPortalList != null) {
                    // A new adapter is made for each answer and carries currentAuthor, which
                    // equals authorID after the check above.
                    queryPortalAdapter = new QueryPortalAdapter(QueryPortalList, getActivity(), currentAuthor);
                    queryPortalRecyclerView.setAdapter(queryPortalAdapter);
                    // update total query and Replied query

                    // total query
                    tv_postedQuery.setText("" + QueryPortalList.size());

                    // replied query
                    repliedQuery = 0;
                    for (int i = 0; i < QueryPortalList.size(); i++) {
                        if (QueryPortalList.get(i).getResponseAvailable()) {
                            repliedQuery++;
                        }
                    }
                    tv_replyQuery.setText("" + repliedQuery);
                } else {
                    Toast.makeText(getContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<QueryListResponse>> call, Throwable t) {
                // A failure is only logged, and the previous list and counts stay on screen.
                Log.e("query authorID ", t.toString());
            }
        });
    }

    /**
     * Replaces the fragment in frame_container without a back stack entry.
     */
    private void switchFragment(Fragment fragment, String Tag) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, Tag).commit();
    }

    @Override
    public void updateAuthorClickListener(Integer position, String fragmentTag) {
        Log.v("updateAuthorClick", " fragment author name " + fragmentTag);
        // position refers to authorList, which has "All" (author id 0) at 0, so position 1 maps
        // to authorIDResponse index 0.
        currentAuthor = position == 0 ? 0 : authorIDResponse.get(position - 1).getAuthorId();
        // The existing adapter, if a list has arrived yet, is retargeted immediately, then
        // replaced once the new list arrives.
        if (queryPortalAdapter != null) {
            queryPortalAdapter.updateAuthorID(currentAuthor);
            queryPortalAdapter.notifyDataSetChanged();
        }
        // Answers from quick successive taps can arrive in any order; only the one matching the
        // latest currentAuthor is shown.
        getAllQueryList(currentAuthor);
    }


    /**
     * Builds both pickers so they open at today and allow no later date. A picked date is written
     * into its field as dd-MM-yyyy and clears the field's compound drawables. The listeners on
     * both fields are set again here, as in onCreateView.
     */
    private void setDateTimeField() {

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, like Calendar's own months, and is passed on
                // unchanged; MM then formats month index 0 as 01.
                newDate.set(year, monthOfYear, dayOfMonth);
                fromDateEtxt.setText(dateFormatter.format(newDate.getTime()));
                fromDateEtxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The current system time caps the picker at today.
        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                toDateEtxt.setText(dateFormatter.format(newDate.getTime()));
                toDateEtxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * Uses rootView's window token, so it works whichever field has focus. imm is set in
     * onCreateView.
     */
    public void hideKeyboard() {
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
