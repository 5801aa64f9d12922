/*
 * Runs the search screen: it reads a FilterResponse of categories and subcategories from the
 * fragment arguments and builds subcategory chips, a category filter list, a sort list and a
 * search history panel loaded from DatabaseHandler. Every way of searching, whether the keyboard
 * search action, a "text  in Category" dropdown row, a history row, a chip, a filter or sort pick,
 * the "Did you mean" suggestion or scrolling near the end, ends in prepareSearchData. They share
 * the fields menuId, subMenuId, sortBy, PageNo and isScrolled, which that call reads. Its response
 * fills one SearchAdapter list and either replaces the list or adds to it, as isScrolled says.
 */
package iboss.evsabex.taxmann.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.adapter.AutoSearchCustomAdapter;
import iboss.evsabex.taxmann.adapter.FilterAdapter;
import iboss.evsabex.taxmann.adapter.PreviousSearchAdapter;
import iboss.evsabex.taxmann.adapter.SearchAdapter;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.Category;
import iboss.evsabex.taxmann.model.FilterResponse;
import iboss.evsabex.taxmann.model.SearchRecord;
import iboss.evsabex.taxmann.model.SearchResponse;
import iboss.evsabex.taxmann.model.SearchedStrings;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.Constants;
import iboss.evsabex.taxmann.utils.CustomDialogBox;
import iboss.evsabex.taxmann.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the filter, sort and toolbar cross buttons, and as the
 * editor-action listener for the toolbar search field.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {


    /**
     * Root of the inflated layout; onCreateView returns it.
     */
    private View v;
    FilterAdapter filterAdapter;
    RecyclerView filterListView, recyclerView;
    ListView sortingListView;
    TextView suggestTxt;
    private String[][] filterData;
    private String[] searchFilterData;
    ImageView filterSpn, sortSpn, searchBtn;
    TextView clearAll;
    ImageView badgeFilter, badgeSort;
    AutoCompleteTextView editSearch;
    private ArrayAdapter shortAdapter;
    /**
     * Labels shown in the sort list, matched by index to sortRequestData: picking row 2 "number"
     * sends "integer".
     */
    private String[] sortData = {"relevance", "date", "number"};
    private String[] sortRequestData = {"rank", "date", "integer"};
    /**
     * Only index 1, "DESC", is ever sent by prepareSearchData.
     */
    private String[] orderByData = {"ASC", "DESC"};
    private Context mContext;
    RelativeLayout transparentLayout, filterLayout, prev_search_layout;
    View otherHeaderLine, bluelineSeperator;
    LinearLayout progressBarLayout, subCatLayout, sugget_layout;
    HorizontalScrollView horizontalScrollView;
    /**
     * Text of the last search. A server suggestion replaces it, so paging with an empty field and
     * chip taps search the suggested word.
     */
    private String searchedString;
    /**
     * keyword holds the field's text from just before its latest change, because beforeTextChanged
     * sets it on each edit.
     */
    String keyword, tempKeyword, new_keyword;
    TextView searchCount, no_history_text;
    private SearchAdapter mAdapter;
    private List<SearchRecord> searchList;
    private FilterResponse filterResponse;
    private RetrofitEasyApi apiService;
    String menuId, subMenuId;
    /**
     * Goes up by one for each finished request, whether it succeeded or failed.
     */
    private int SEARCH_TIME = 0;
    private String sortBy;
    private MainActivity mainActivity;
    /**
     * Page of the latest request. A new search sets it to 1 and scrolling near the end adds 1.
     */
    private int PageNo = 0;
    /**
     * True while the latest request is for a further page, so onResponse adds the rows instead of
     * replacing them.
     */
    private Boolean isScrolled = false;
    private Bundle bundle;
    private DatabaseHandler db;
    List<SearchedStrings> suggetionlist;
    RecyclerView prev_searchListView;
    public PreviousSearchAdapter previousSearchAdapter;
    /**
     * Added to the activity's search field with this view and removed with it.
     */
    private TextWatcher textWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_search, null);
        ButterKnife.bind(this, v);
        // The cast needs MainActivity as the host. The action bar is shown because the search
        // field and cross button live in its toolbar.
        mainActivity = (MainActivity) getActivity();
        if (!mainActivity.getSupportActionBar().isShowing()) {
            mainActivity.getSupportActionBar().show();
        }
        // These two views belong to the activity, not to this layout, so they outlive this
        // fragment's view.
        editSearch = (AutoCompleteTextView) getActivity().findViewById(R.id.toolbar_search_id);
        searchBtn = (ImageView) getActivity().findViewById(R.id.toolbar_search_text_cross_btn);
        db = new DatabaseHandler(getActivity());
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        bundle = this.getArguments();
        // Needs arguments to be set; filterResponse itself may be null, and the builders below
        // then add no chips or filter rows.
        filterResponse = bundle.getParcelable(Constants.FILTER_ID);
        mContext = getActivity();
        // Defaults for a new screen: page 1, category "all", sort "rank".
        PageNo = 1;
        menuId = "all";
        sortBy = sortRequestData[0];
        // Sets subMenuId to the first subcategory as well as building the chips.
        addDataInSubCategory();
        filterSpn.setOnClickListener(this);
        sortSpn.setOnClickListener(this);
        // Creates filterAdapter, which the history and dropdown handlers below notify. It stays
        // null when filterResponse is null.
        addDataInFilterList();
        shortAdapter = new ArrayAdapter<String>(mContext, R.layout.filter_item, sortData);
        sortingListView.setAdapter(shortAdapter);

        // The overlay closes both the filter and the sort popups when tapped.
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterListView.setVisibility(View.GONE);
                sortingListView.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.GONE);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        scrollSearchList();
        // The field is cleared before the watcher is added, so clearing it does not build a
        // dropdown. The history branch below then runs on each view creation.
        editSearch.setText("");
        if (editSearch.getText().toString().isEmpty()) {
            // Hides the result headers, then shows only the history panel.
            hideUI();
            prev_search_layout.setVisibility(View.VISIBLE);
            clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertOnDeleteAllPreviousSearchData();
                }
            });
            // A null or empty history shows the "no history" text instead of a list.
            suggetionlist = db.getSuggetionlist();
            if (suggetionlist != null && suggetionlist.size() > 0) {
                prev_searchListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // The callback tells a row tap from a tap on its cross by the id of the view that
                // was clicked.
                previousSearchAdapter = new PreviousSearchAdapter(mContext, suggetionlist, db, new PreviousSearchAdapter.OnItemClicked() {
                    @Override
                    public void OnItemClicked(View view, int position) {
                        if (view.getId() == R.id.layout_prev_search) {
                            if (suggetionlist.get(position).getPrev_search_text() != null && !suggetionlist.get(position).getPrev_search_text().isEmpty()) {
                                String prevSearchText = suggetionlist.get(position).getPrev_search_text();
                                // History keeps the query and its category apart, so the text is
                                // searched whole; only an offer row's "  in Category" is cut off.
                                String[] arrStr = prevSearchText.split("  in ");
                                // The entry's saved category is used for this search, with the
                                // current subcategory, sort and page.
                                String cats_id = suggetionlist.get(position).getPrev_search_cat_id();
                                // Later pages are asked for in the entry's category too.
                                menuId = cats_id;
                                prepareSearchData(cats_id, subMenuId, arrStr[0], sortBy, PageNo);
                                editSearch.setText(arrStr[0]);
                                // Finds the category whose id matches the entry's, ignoring case.
                                // Its index goes into the shared Filter_pos before the filter list
                                // is redrawn; the first category hides the badge and any other
                                // shows it.
                                if (cats_id != null && filterResponse != null && filterResponse.getCategoryList() != null) {
                                    for (int i = 0; i < filterResponse.getCategoryList().size(); i++) {
                                        if (cats_id.equalsIgnoreCase(filterResponse.getCategoryList().get(i).getCategoryId())) {
                                            Constants.Filter_pos = i;
                                            if (i == 0) {
                                                badgeFilter.setVisibility(View.GONE);
                                            } else {
                                                badgeFilter.setVisibility(View.VISIBLE);
                                            }
                                            filterAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // setText leaves the cursor at the start, so it is moved to the
                                // end.
                                int cursorPosition = editSearch.length();
                                Selection.setSelection(editSearch.getText(), cursorPosition);
                                showUI();
                                editSearch.dismissDropDown();
                                // With a threshold of 1, the dropdown opens after a single typed
                                // character.
                                editSearch.setThreshold(1);
                                Utils.hideSoftKeyboard(getActivity());
                            }
                        } else if (view.getId() == R.id.img_cross) {
                            // Deletes by the entry's text and reloads the list. An empty reload
                            // shows the "no history" text, and the row at that position is taken
                            // out of the adapter.
                            db.deleteSuggetion(suggetionlist.get(position).getPrev_search_text());
                            suggetionlist = db.getSuggetionlist();
                            if (suggetionlist.size() < 1) {
                                no_history_text.setVisibility(View.VISIBLE);
                            }
                            previousSearchAdapter.removeAt(position);
                        }
                    }
                });
                prev_searchListView.setAdapter(previousSearchAdapter);
            } else {
                no_history_text.setVisibility(View.VISIBLE);
            }
        }
        // Puts the cursor at the end, focuses the field and asks for the keyboard without forcing
        // it.
        int position = editSearch.length();
        Selection.setSelection(editSearch.getText(), position);
        editSearch.setThreshold(1);
        editSearch.requestFocus();
        editSearch.dismissDropDown();
        editSearch.setDropDownBackgroundResource(R.color.white_color);

        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editSearch, InputMethodManager.SHOW_IMPLICIT);

        // Dropdown row i was built from category i in onTextChanged, so the same index finds its
        // category id.
        editSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                menuId = filterResponse.getCategoryList().get(i).getCategoryId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to "all" only when menuId is empty.
                if (menuId.isEmpty()) {
                    menuId = "all";
                }
            }
        });

        editSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // Picking row i searches category i. It also resets the subcategory to the first
                // one and the sort to "rank".
                menuId = filterResponse.getCategoryList().get(i).getCategoryId();
                String categoryName = filterResponse.getCategoryList().get(i).getTitle();
                subMenuId = filterResponse.getSubCategoryList().get(0).getCategoryId();
                sortBy = sortRequestData[0];
                Constants.Filter_pos = i;
                filterAdapter.notifyDataSetChanged();

                // Puts back the text as it stood before the pick changed it, with the cursor at
                // the end.
                editSearch.setText(keyword);
                int position = editSearch.length();
                Selection.setSelection(editSearch.getText(), position);

                // A pick starts a new search, so it asks for page 1 and replaces the rows.
                PageNo = 1;
                isScrolled = false;
                tempKeyword = editSearch.getText().toString();
                searchedString = tempKeyword;
                // Saves the text to history with the label "in " plus the category title and the
                // category id. Empty text is not saved.
                SearchedStrings search = new SearchedStrings();
                search.setPrev_search_text(editSearch.getText().toString());
                search.setPrev_search_cat_txt("in " + categoryName);
                search.setPrev_search_cat_id(menuId);
                if (!search.getPrev_search_text().isEmpty()) {
                    db.addSuggestions(search);
                }

                prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);
                showUI();
                editSearch.dismissDropDown();
                editSearch.setThreshold(1);
                Utils.hideSoftKeyboard(getActivity());
                // Badge rule as for history: row 0 hides it, any other row shows it.
                if (i == 0) {
                    badgeFilter.setVisibility(View.GONE);
                } else {
                    badgeFilter.setVisibility(View.VISIBLE);
                }

            }

        });

        sugget_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The suggested word is a new search, so it starts again at page 1.
                PageNo = 1;
                isScrolled = false;
                // Searches the suggested word in the current category, subcategory and sort.
                prepareSearchData(menuId, subMenuId, new_keyword, sortBy, PageNo);
                editSearch.setText(new_keyword);
                int position = editSearch.length();
                Selection.setSelection(editSearch.getText(), position);
                showUI();
                editSearch.dismissDropDown();
                editSearch.setThreshold(1);
                Utils.hideSoftKeyboard(getActivity());
            }
        });
        editSearch.setOnEditorActionListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the text from before each edit; onItemClick reads it to put back what was
                // typed.
                keyword = charSequence.toString();
                Log.v("beforeTextChanged value", keyword);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Builds one row per category on every keystroke, in category order. Typing "tax"
                // gives "tax  in " plus each title. The same two-space separator is what history
                // taps split on.
                ArrayList<String> list = new ArrayList<String>();
                if (filterResponse != null) {
                    for (int j = 0; j < filterResponse.getCategoryList().size(); j++) {
                        list.add(charSequence + "  in " + filterResponse.getCategoryList().get(j).getTitle());
                    }
                }
                // A new adapter is set on each change, so the dropdown always shows the current
                // text.
                AutoSearchCustomAdapter autoSearchCustomAdapter = new AutoSearchCustomAdapter(mContext, list);
                editSearch.setAdapter(autoSearchCustomAdapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Added last, so the setText calls above do not trigger it. onDestroyView takes it off.
        editSearch.addTextChangedListener(textWatcher);
        // The cross button goes to onClick, which clears the field.
        searchBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The search field outlives this view, so the watcher this view added is taken off it.
        editSearch.removeTextChangedListener(textWatcher);
    }

    /**
     * Adds one bold chip per subcategory to subCatLayout, in list order. The first chip starts red
     * at 15 sp and all others grey. A non-null filterResponse needs at least one subcategory,
     * because element 0 is read after the loop.
     */
    private void addDataInSubCategory() {
        if (filterResponse != null) {
            for (int i = 0; i < filterResponse.getSubCategoryList().size(); i++) {
                final TextView tv = new TextView(getActivity());
                tv.setTypeface(null, Typeface.BOLD);
                tv.setText(filterResponse.getSubCategoryList().get(i).getTitle());
                tv.setTextColor(getResources().getColor(R.color.bottom_bar_text));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins and padding here are raw pixels.
                params.setMargins(10, 7, 10, 7);
                tv.setPadding(0, 0, 10, 0);
                tv.setLayoutParams(params);
                tv.setBackground(getResources().getDrawable(R.drawable.search_cat_bg_grey));
                subCatLayout.addView(tv);
                // The listener keeps its own final copy of the loop index.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A chip tap hides the suggestion row and sets all chips back to grey at
                        // 14 sp. Tapping the fourth chip scrolls the strip fully right and the
                        // sixth fully left.
                        subMenuId = filterResponse.getSubCategoryList().get(position).getCategoryId();
                        sugget_layout.setVisibility(View.GONE);
                        int count_childs = subCatLayout.getChildCount();
                        for (int i = 0; i < count_childs; i++) {
                            TextView txt = (TextView) subCatLayout.getChildAt(i);
                            txt.setTextSize(14f);
                            if (view == subCatLayout.getChildAt(3)) {
                                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                            } else if (view == subCatLayout.getChildAt(5)) {
                                horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                            }
                            txt.setTextColor(getResources().getColor(R.color.bottom_bar_text));
                            txt.setBackground(getResources().getDrawable(R.drawable.search_cat_bg_grey));
                        }

                        // The tapped chip is then marked red at 15 sp.
                        tv.setTextColor(getResources().getColor(R.color.deep_red_color));
                        tv.setTextSize(15f);
                        tv.setBackground(getResources().getDrawable(R.drawable.search_cat_bg_red));
                        PageNo = 1;
                        isScrolled = false;
                        // Cases: earlier searched text is run again from page 1. An empty field
                        // that was never searched searches "income". Typed text that was never
                        // searched sends no request.
                        if (searchedString != null && !searchedString.isEmpty()) {
                            prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);
                        } else if (editSearch.getText().toString().isEmpty()) {
                            keyword = "income";
                            tempKeyword = keyword;
                            searchedString = tempKeyword;
                            prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);


                        }
                    }
                });
                if (i == 0) {
                    tv.setTextColor(getResources().getColor(R.color.deep_red_color));
                    tv.setBackground(getResources().getDrawable(R.drawable.search_cat_bg_red));
                    tv.setTextSize(15f);
                }
            }
        }
        // Default subcategory for requests made before any chip is tapped.
        if (filterResponse != null) {
            subMenuId = filterResponse.getSubCategoryList().get(0).getCategoryId();
        }
    }

    /**
     * Fills the filter popup with one title per category, in category order, so a row's position
     * is also its index in getCategoryList.
     */
    private void addDataInFilterList() {
        if (filterResponse != null) {
            String[] titles = new String[filterResponse.getCategoryList().size()];
            List<String> stringList = new ArrayList<>();
            for (int x = 0; x < filterResponse.getCategoryList().size(); x++) {
                titles[x] = filterResponse.getCategoryList().get(x).getTitle();
                stringList.add(titles[x]);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            filterListView.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(filterListView.getContext(),
                            linearLayoutManager.getOrientation());
            filterListView.addItemDecoration(dividerItemDecoration);
            filterAdapter =
                    new FilterAdapter(stringList, getActivity(), new FilterAdapter.OnItemClicked() {
                        @Override
                        public void OnItemClicked(View view, int position) {
                            // A row tap leaves the list showing but hides the overlay.
                            filterListView.setVisibility(View.VISIBLE);
                            transparentLayout.setVisibility(View.GONE);
                            Log.v("test", "hi " + position);
                            // Sets the category from the row and the badge (hidden only for row
                            // 0). It records the row in Filter_pos, redraws, and searches the
                            // field's current text from page 1.
                            menuId = filterResponse.getCategoryList().get(position).getCategoryId();
                            if (position == 0) {
                                badgeFilter.setVisibility(View.GONE);
                            } else {
                                badgeFilter.setVisibility(View.VISIBLE);
                            }
                            Constants.Filter_pos = position;
                            filterAdapter.notifyDataSetChanged();
                            tempKeyword = editSearch.getText().toString();
                            searchedString = tempKeyword;
                            keyword = searchedString;
                            PageNo = 1;
                            isScrolled = false;
                            prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);
                        }
                    });
            filterListView.setAdapter(filterAdapter);
        }
    }

    /**
     * Pages forward when the user scrolls near the end of the results.
     */
    private void scrollSearchList() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // load the next page once the last items come into view
                boolean endHasBeenReached = lastVisible + 3 >= totalItemCount;
                if (totalItemCount > 0 && endHasBeenReached) {
                    // No further page is asked for while a request is still loading.
                    if (totalItemCount > 4 && progressBarLayout.getVisibility() != View.VISIBLE) {
                        PageNo = PageNo + 1;
                        isScrolled = true;
                        // An empty field pages with the last searched text; otherwise the field's
                        // text is used.
                        if (editSearch.getText().toString().isEmpty()) {
                            prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);
                        } else {
                            prepareSearchData(menuId, subMenuId, editSearch.getText().toString(), sortBy, PageNo);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Opens the filter popup over the overlay and closes the sort popup.
        if (view.getId() == R.id.filterSpinner) {
            transparentLayout.setVisibility(View.VISIBLE);
            filterListView.setVisibility(View.VISIBLE);
            sortingListView.setVisibility(View.GONE);

        } else if (view.getId() == R.id.sortSpinner) {
            transparentLayout.setVisibility(View.VISIBLE);
            sortingListView.setVisibility(View.VISIBLE);
            filterListView.setVisibility(View.GONE);
            // The listener is set again each time the sort popup opens. Row i sends
            // sortRequestData[i], searches the field's text from page 1 and shows the sort badge.
            sortingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    view.setSelected(true);
                    sortingListView.setVisibility(View.GONE);
                    transparentLayout.setVisibility(View.GONE);
                    sortBy = sortRequestData[i];
                    tempKeyword = editSearch.getText().toString();
                    searchedString = tempKeyword;
                    keyword = searchedString;
                    PageNo = 1;
                    isScrolled = false;
                    if (view.isSelected()) {
                        badgeSort.setVisibility(View.VISIBLE);
                    }
                    prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);

                }
            });
        } else if (view.getId() == R.id.toolbar_search_text_cross_btn) {
            // Clearing the field also makes the watcher rebuild the dropdown for empty text.
            editSearch.setText("");
        }

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes the search action; every other action returns false and falls
        // through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Empty text only shows a toast, but the search action is still consumed.
            if (editSearch.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "No Text entered to search", Toast.LENGTH_SHORT).show();

            } else {

                // History saves this search under category "all" with the label "in ALL", while
                // the request uses the current menuId.
                SearchedStrings search = new SearchedStrings();
                search.setPrev_search_text(editSearch.getText().toString());
                search.setPrev_search_cat_txt("in ALL");
                search.setPrev_search_cat_id("all");
                if (!search.getPrev_search_text().isEmpty()) {
                    db.addSuggestions(search);
                }
                if (SEARCH_TIME < 1) {
                    // A new search: the field's text becomes keyword and searchedString, and page
                    // 1 replaces the rows.
                    tempKeyword = editSearch.getText().toString();
                    searchedString = tempKeyword;
                    keyword = searchedString;
                    PageNo = 1;
                    isScrolled = false;
                    prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);
                } else {
                    tempKeyword = editSearch.getText().toString();
                    searchedString = tempKeyword;
                    keyword = searchedString;
                    PageNo = 1;
                    isScrolled = false;
                    prepareSearchData(menuId, subMenuId, searchedString, sortBy, PageNo);
                }


                showUI();

                editSearch.dismissDropDown();
                editSearch.setThreshold(1);
                // The shared filter index goes back to the first category.
                Constants.Filter_pos = 0;
                Utils.hideSoftKeyboard(getActivity());
            }
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            // The previous action hides the keyboard but is not consumed.
            Utils.hideSoftKeyboard(getActivity());
        }
        return false;
    }

    /**
     * Shows the progress bar and sends the request on its own thread, with sortBy lowercased and
     * order "DESC". The progress bar's visibility also tells paging that a request is still
     * loading.
     */
    public void prepareSearchData(String menuId, String subMenuId, String keyword, String sortBy, int pageNo) {
        try {
            progressBarLayout.setVisibility(View.VISIBLE);
            Log.v("request", menuId + subMenuId + keyword + sortBy + pageNo);
            Log.v("request", editSearch.getText().toString());
            Call<SearchResponse> searchResponseCall = apiService.getSearchResponse(menuId, subMenuId, keyword,
                    sortBy.toLowerCase(), orderByData[1], pageNo);
            searchResponseCall.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    SearchResponse searchResponse = response.body();
                    prev_search_layout.setVisibility(View.GONE);
                    progressBarLayout.setVisibility(View.GONE);
                    // An HTTP error status carries no body; it is handled as a failed request.
                    if (searchResponse == null) {
                        // A made-up exception sends an error status into the same handling as a
                        // failed request.
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    // A response code of 0 is handled as "no records".
                    if (searchResponse.getResponseCode() == 0) {
                        Toast.makeText(getActivity(), "There is no record found.", Toast.LENGTH_LONG).show();

                        // When no adapter exists yet, because no search has succeeded, or when this
                        // was a further page, only the toast is shown and the rows, count and
                        // suggestion views keep their state.
                        if (searchList != null && !isScrolled) {
                            isScrolled = false;
                            searchList.clear();
                            mAdapter.notifyDataSetChanged();
                            // A non-empty suggestive word shows the "Did you mean" row and
                            // replaces searchedString, so the suggestion row and later paging use
                            // it.
                            if (searchResponse.getSuggestiveWord() != null && !searchResponse.getSuggestiveWord().equalsIgnoreCase("")) {
                                sugget_layout.setVisibility(View.VISIBLE);
                                new_keyword = searchResponse.getSuggestiveWord();
                                searchedString = new_keyword;
                                suggestTxt.setText(Html.fromHtml("<font color='black'> Did you mean: \"</font>" + "<font color='blue'>" + searchResponse.getSuggestiveWord() + "\"</font>"));
                            } else {
                                sugget_layout.setVisibility(View.GONE);
                            }
                            // The count line reads the keyword field as it is when the response
                            // comes back.
                            searchCount.setText("Search Results for " + keyword + " (0 records founds)");
                        }
                    } else {

                        // After page 1 returns 10 rows the list holds 10; a scrolled page 2 with
                        // 10 more leaves 20.
                        if (searchList != null) {
                            if (!isScrolled) {
                                searchList.clear();
                            }
                            searchList.addAll(searchResponse.getSearchList());
                        } else {
                            // On the first success, the response list becomes the backing list and
                            // the one adapter is made; later responses change that same list.
                            searchList = searchResponse.getSearchList();
                            mAdapter = new SearchAdapter(getActivity(), searchList);
                            recyclerView.setAdapter(mAdapter);
                        }
                        SEARCH_TIME++;
                        if (searchResponse.getSuggestiveWord() != null && !searchResponse.getSuggestiveWord().equalsIgnoreCase("")) {
                            sugget_layout.setVisibility(View.VISIBLE);
                            new_keyword = searchResponse.getSuggestiveWord();
                            searchedString = new_keyword;
                            suggestTxt.setText(Html.fromHtml("<font color='black'> Did you mean: </font>" + "<font color='blue' >"
                                    + "\"" + searchResponse.getSuggestiveWord() + "\"" + "</font>"));
                        } else {
                            sugget_layout.setVisibility(View.GONE);
                        }
                        searchCount.setText("Search Results for " + keyword + " (" + searchResponse.getTotalCountRecords() + " records founds)");

                        mAdapter.notifyDataSetChanged();
                        // Closes any dropdown that opened while the request was loading.
                        editSearch.dismissDropDown();
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    // Log error here since request failed
                    Log.e("Error", t.toString());
                    progressBarLayout.setVisibility(View.GONE);
                    // A failed first page clears the rows. A failed further page keeps the rows
                    // already shown, but the count still reads 0.
                    if (!isScrolled) {
                        if (searchList != null) {
                            searchList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    searchCount.setText("Search Results for " + keyword + " ( 0 records founds)");
                    SEARCH_TIME++;
                }
            });

        } catch (Exception e) {
            // Errors thrown while building or sending the request are printed and not passed on.
            e.printStackTrace();

        }
    }

    /**
     * Hides the result headers, chips and filter bar as well as the history panel; the caller
     * decides what to reveal next.
     */
    private void hideUI() {

        horizontalScrollView.setVisibility(View.GONE);
        bluelineSeperator.setVisibility(View.GONE);
        otherHeaderLine.setVisibility(View.GONE);
        searchCount.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        prev_search_layout.setVisibility(View.GONE);

    }

    /**
     * Shows the result headers, chips and filter bar, and hides the history panel.
     */
    private void showUI() {
        horizontalScrollView.setVisibility(View.VISIBLE);
        bluelineSeperator.setVisibility(View.VISIBLE);
        otherHeaderLine.setVisibility(View.VISIBLE);
        searchCount.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.VISIBLE);
        prev_search_layout.setVisibility(View.GONE);

    }

    /**
     * isShown also needs every parent to be visible, so this is true only when a popup is on
     * screen.
     */
    public boolean isFilterSortViewVisible() {
        return filterListView.isShown() || sortingListView.isShown();
    }

    /**
     * Closes both popups and the overlay at once, as a tap on the overlay does.
     */
    public void hideFilterSortView() {
        filterListView.setVisibility(View.GONE);
        transparentLayout.setVisibility(View.GONE);
        sortingListView.setVisibility(View.GONE);
    }

    /**
     * Reloads the history field from the database and reads an "@"-separated string from the
     * shared preferences; the adapter is not touched.
     */
    public void getPrevSearchList() {
        suggetionlist = db.getSuggetionlist();
        String prev_search_values = MySharedPrefs.INSTANCE.getPrevSearchString();
        if (prev_search_values != null) {
            String[] split_prev_values = prev_search_values.split("@");
            List<String> prev_list = new ArrayList<>();
            for (int j = 0; j < split_prev_values.length; j++) {
                prev_list.add(split_prev_values[j]);
            }
        }
    }

    /**
     * Asks for confirmation in a CustomDialogBox. Its tv_ok button deletes all history, refreshes
     * the adapter if one exists, closes the dialog, and shows the "no history" text when a list
     * had been loaded.
     */
    public void AlertOnDeleteAllPreviousSearchData() {
        final CustomDialogBox customDialogBox = new CustomDialogBox(getActivity(), "Alert", "Do you want to clear all your search history?");
        customDialogBox.show();
        Button yes = (Button) customDialogBox.findViewById(R.id.tv_ok);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.deleteAllPreviousSearchData();// function to delete all search history
                if (previousSearchAdapter != null) {
                    previousSearchAdapter.updateList();
                }
                customDialogBox.dismiss();
                if (suggetionlist != null) {
                    no_history_text.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
